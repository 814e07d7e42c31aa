// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots of item stacks: a chest's 27, a player's 36, or a plugin's window. Stacks go in and out as copies. */
class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;

    StandInInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        // Gives a copy, so changing the returned stack leaves the slot as it was, unlike a Bukkit
        // server, where getItem returns a stack that writes through to the inventory.
        return slots[index] == null ? null : slots[index].clone();
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int amount = item.getAmount();
            int max = item.getType().getMaxStackSize();
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(item)) {
                    int moved = Math.min(amount, max - slots[i].getAmount());
                    if (moved > 0) {
                        slots[i].setAmount(slots[i].getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = item.clone();
                    slots[i].setAmount(Math.min(amount, max));
                    amount -= slots[i].getAmount();
                }
            }
            putLeft(left, n, item, amount);
        }
        return left;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            int amount = items[n].getAmount();
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(items[n])) {
                    int taken = Math.min(amount, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    amount -= taken;
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
            putLeft(left, n, items[n], amount);
        }
        return left;
    }

    private static void putLeft(HashMap<Integer, ItemStack> left, int index, ItemStack item, int amount) {
        if (amount > 0) {
            ItemStack rest = item.clone();
            rest.setAmount(amount);
            left.put(index, rest);
        }
    }
}
