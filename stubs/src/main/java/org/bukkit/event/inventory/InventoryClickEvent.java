// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final int slot;
    private final ItemStack current;
    private boolean cancel;

    /** slot counts within the inventory clicked, the window's or the player's own. */
    public InventoryClickEvent(InventoryView view, int slot, ItemStack current) {
        super(view);
        this.slot = slot;
        this.current = current;
    }

    public final HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    public int getSlot() {
        return slot;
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
