// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open window: the inventory shown and the player looking at it. */
public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract HumanEntity getPlayer();
}
