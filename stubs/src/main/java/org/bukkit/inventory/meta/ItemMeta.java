// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    /** The lore lines, or null when there are none. */
    List<String> getLore();

    void setLore(List<String> lore);

    void addItemFlags(ItemFlag... flags);

    ItemMeta clone();
}
