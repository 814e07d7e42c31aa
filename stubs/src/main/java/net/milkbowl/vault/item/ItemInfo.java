// Stand-in for the Vault API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package net.milkbowl.vault.item;

import org.bukkit.Material;

public class ItemInfo {
    public final Material material;
    public final short subTypeId;
    public final String name;

    public ItemInfo(String name, Material material, short subTypeId) {
        this.name = name;
        this.material = material;
        this.subTypeId = subTypeId;
    }

    public String getName() {
        return name;
    }
}
