// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
