// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit;

/** A small set of the 1.8 to 1.12 materials: the ones the plugin names and some to trade. */
public enum Material {
    AIR,
    STONE,
    DIRT,
    COBBLESTONE,
    WOOD,
    LOG,
    SAND,
    GLASS,
    WOOL,
    CHEST,
    TRAPPED_CHEST,
    SIGN_POST,
    WALL_SIGN,
    EMERALD_BLOCK,
    REDSTONE_BLOCK,
    BARRIER,
    SIGN,
    ARROW,
    PAPER,
    BOOK,
    COAL,
    IRON_INGOT,
    GOLD_INGOT,
    DIAMOND,
    EMERALD,
    APPLE,
    BREAD,
    DIAMOND_SWORD;

    /** A sword stands alone and signs stack to 16, as in the game; the rest here stack to 64. */
    public int getMaxStackSize() {
        return this == DIAMOND_SWORD ? 1 : this == SIGN ? 16 : 64;
    }
}
