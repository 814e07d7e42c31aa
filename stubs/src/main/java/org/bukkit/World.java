// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Item dropItem(Location location, ItemStack item);

    /** Drops the item a little scattered around the location, as a broken block does. */
    Item dropItemNaturally(Location location, ItemStack item);
}
