// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();

    String getLine(int index);

    void setLine(int index, String line);
}
