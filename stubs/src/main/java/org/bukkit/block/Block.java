// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    Location getLocation();

    /** A snapshot of the block: a Sign for sign blocks, a Chest for chests. */
    BlockState getState();

    Block getRelative(BlockFace face);

    /** Turns the block to air and drops it as an item; false if it was air. */
    boolean breakNaturally();
}
