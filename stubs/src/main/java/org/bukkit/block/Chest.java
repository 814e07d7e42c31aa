// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
}
