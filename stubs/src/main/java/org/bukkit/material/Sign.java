// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/** A sign post stands on the block below; a wall sign's data value tells the way it faces (2 N, 3 S, 4 W, 5 E). */
public class Sign extends MaterialData {
    public Sign(Material type, byte data) {
        super(type, data);
    }

    public BlockFace getAttachedFace() {
        if (getItemType() != Material.WALL_SIGN) {
            return BlockFace.DOWN;
        }
        switch (getData()) {
            case 2:
                return BlockFace.SOUTH;
            case 3:
                return BlockFace.NORTH;
            case 4:
                return BlockFace.EAST;
            default:
                return BlockFace.WEST;
        }
    }
}
