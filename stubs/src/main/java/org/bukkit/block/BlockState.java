// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {
    Block getBlock();

    MaterialData getData();

    /** Writes the snapshot back to its block. */
    boolean update(boolean force);
}
