// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    String getTitle();

    /** A copy of the stack in the slot, or null. */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    /** Fills similar stacks, then empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** Takes the amounts from similar stacks; returns what was not found, by argument index. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
