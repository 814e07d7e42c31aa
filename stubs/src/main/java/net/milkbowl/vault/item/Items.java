// Stand-in for the Vault API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package net.milkbowl.vault.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class Items {
    private static final List<ItemInfo> items = new ArrayList<>();

    static {
        // One readable name a material, from its own: DIAMOND_SWORD is "Diamond Sword".
        for (Material material : Material.values()) {
            StringBuilder name = new StringBuilder();
            for (String word : material.name().toLowerCase().split("_")) {
                name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            items.add(new ItemInfo(name.toString(), material, (short) 0));
        }
    }

    public static List<ItemInfo> getItemList() {
        return items;
    }
}
