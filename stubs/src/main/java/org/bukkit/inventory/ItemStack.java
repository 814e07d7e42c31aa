// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** Equal stacks share type, data, meta and amount; similar ones all but the amount. */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private short durability;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    /** A copy: changes reach the stack through setItemMeta. */
    public ItemMeta getItemMeta() {
        // A meta is given for every type here, AIR included, while Bukkit gives null for AIR.
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always true here, whatever the type, while Bukkit returns false when the meta does not
        // suit the item.
        meta = itemMeta == null ? new Meta() : (Meta) itemMeta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability && meta.equals(stack.meta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        // Bukkit leaves out an amount of 1 and a damage of 0 and keeps the meta as its own
        // serialized map; this writes both numbers always, puts the name and lore at the top level
        // and saves no item flags.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("damage", durability);
        if (meta.name != null) {
            map.put("display-name", meta.name);
        }
        if (meta.lore != null) {
            map.put("lore", meta.lore);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        // Amount and damage must be present here, or unboxing throws, while Bukkit takes 1 and 0
        // when they are missing.
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue(),
                ((Number) map.get("damage")).shortValue());
        stack.meta.name = (String) map.get("display-name");
        stack.meta.setLore((List<String>) map.get("lore"));
        return stack;
    }

    private static final class Meta implements ItemMeta {
        private String name;
        private List<String> lore;
        private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

        @Override
        public boolean hasDisplayName() {
            return name != null;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public void setDisplayName(String name) {
            this.name = name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
        }

        @Override
        public void addItemFlags(ItemFlag... itemFlags) {
            flags.addAll(List.of(itemFlags));
        }

        @Override
        public Meta clone() {
            Meta copy = new Meta();
            copy.name = name;
            copy.setLore(lore);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Meta && Objects.equals(name, ((Meta) o).name) && Objects.equals(lore, ((Meta) o).lore)
                    && flags.equals(((Meta) o).flags);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, lore, flags);
        }
    }
}
