// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final int rawSlot;
    private final ItemStack current;
    private boolean cancel;

    /** rawSlot counts the window's slots first, then the player's own. */
    public InventoryClickEvent(InventoryView view, int rawSlot, ItemStack current) {
        super(view);
        this.rawSlot = rawSlot;
        this.current = current;
    }

    public final HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    /** The slot within the inventory clicked, the window's or the player's own. */
    public int getSlot() {
        int size = transaction.getTopInventory().getSize();
        return rawSlot < size ? rawSlot : rawSlot - size;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The item in the clicked slot, or null for an empty one. */
    public ItemStack getCurrentItem() {
        return current;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
