/*
 * Implements the shop queries over two YAML files: chest-ids.yml lists every shop id under
 * Registered with its owner's UUID, and chest.yml holds the serialized ChestShop for each id.
 * Listing and lookup methods walk the ids and fetch each shop by id, so every lookup is a pass
 * over all shops, and an id without a chest.yml entry yields null. The helper methods count free
 * space and stock in a chest inventory, and getRoomItemsLeft turns the same counts into coloured
 * status text.
 */
package me.prisavel.chestshops.api;

import java.util.ArrayList;
import java.util.Arrays;

import me.prisavel.chestshops.chestshop.ChestID;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.permission.ShopPerm;
import me.prisavel.chestshops.permission.ShopPermissions;

import net.milkbowl.vault.item.ItemInfo;
import net.milkbowl.vault.item.Items;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class API implements ChestShopsAPI
{
    public ChestShop[] getShops()
    {
        // Returns null, not an empty array, when no id was ever registered; slots for ids with no
        // chest.yml entry stay null, which is why callers skip nulls.
        final ConfigurationSection section = ChestID.getConfiguration().getConfigurationSection("Registered");
        if (section == null)
        {
            return null;
        }
        final ChestShop[] shops = new ChestShop[section.getKeys(false).size()];
        int i = 0;
        for (String id : section.getKeys(false))
        {
            shops[i] = (ChestShop) ChestShop.getConfiguration().get(id);
            i++;
        }
        return shops;
    }

    @Override
    public ChestShop[] getShops(final Player player)
    {
        // The length comes from counting ids in chest-ids.yml, while the entries are read from
        // chest.yml. An id still waiting for its item has no entry there and is skipped, and the
        // array is cut to the shops found. Returns null when the player owns no shops.
        final ChestShop[] shops = new ChestShop[this.getShopCount(player)];
        if (shops.length == 0)
        {
            return null;
        }
        int counter = 0;
        if (ChestID.getConfiguration().isSet("Registered"))
        {
            for (String id : ChestID.getConfiguration().getConfigurationSection("Registered").getKeys(false))
            {
                ChestShop shop = (ChestShop) ChestShop.getConfiguration().get(id);
                if (shop != null && shop.belongsTo.equals(player.getUniqueId()))
                {
                    shops[counter] = shop;
                    counter++;
                }
            }
        }
        return Arrays.copyOf(shops, counter);
    }

    @Override
    public int getShopCount(final Player player)
    {
        // Counts ids in chest-ids.yml only, so shops still waiting for their item are included;
        // the stored owner is compared as a UUID string, ignoring case.
        int i = 0;
        if (ChestID.getConfiguration().isSet("Registered"))
        {
            for (String key : ChestID.getConfiguration().getConfigurationSection("Registered").getKeys(false))
            {
                if (ChestID.getConfiguration().getString("Registered." + key).equalsIgnoreCase(player.getUniqueId().toString()))
                {
                    i++;
                }
            }
        }
        return i;
    }

    @Override
    public int getMaxShopCount(final Player player)
    {
        // Takes the largest cap among the permission entries the player holds, so holding caps 3
        // and 10 gives 10, and holding none gives 0.
        int highest = 0;
        for (ShopPerm perm : ShopPermissions.getShopPermissions())
        {
            if (player.hasPermission(perm.getPermission()))
            {
                if (perm.getMaxShopCount() > highest)
                {
                    highest = perm.getMaxShopCount();
                }
            }
        }
        return highest;
    }

    @Override
    public boolean belongsTo(final ChestShop shop, final Player player)
    {
        // The player's shops are fetched from chest.yml and matched with equals; a null result,
        // meaning the player has no stored shop, gives false.
        final ChestShop[] shops = this.getShops(player);
        if (shops == null || shops.length == 0)
        {
            return false;
        }
        for (ChestShop s : shops)
        {
            if (s.equals(shop))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChestShop(final Location location)
    {
        if (location == null)
        {
            return false;
        }
        // getShops() is only reached once a Registered section exists, since it returns null
        // without one.
        if (ChestID.getConfiguration().isSet("Registered"))
        {
            for (ChestShop shop : this.getShops())
            {
                if (shop != null)
                {
                    // A shop is found by its chest block or by its sign, using exact Location
                    // equality, so block locations with whole coordinates and zero yaw and pitch
                    // are expected.
                    if (shop.location != null && shop.location.equals(location))
                    {
                        return true;
                    }
                    if (shop.signLocation != null && shop.signLocation.equals(location))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public ChestShop getChestShop(final Location location)
    {
        if (location == null)
        {
            return null;
        }
        if (ChestID.getConfiguration().isSet("Registered"))
        {
            // Returns the first shop, in chest-ids.yml order, whose chest or sign sits at the
            // location, or null when none does.
            for (ChestShop shop : this.getShops())
            {
                if (shop != null)
                {
                    if (shop.location != null && shop.location.equals(location))
                    {
                        return shop;
                    }
                    if (shop.signLocation != null && shop.signLocation.equals(location))
                    {
                        return shop;
                    }
                }
            }
        }
        return null;
    }

    public ArrayList<Location> getBlocksAround(final Location location, final boolean upDown)
    {
        // Results follow this array's order; with upDown false the four horizontal neighbours come
        // back as north, south, east, west.
        final BlockFace[] check =
                {BlockFace.UP, BlockFace.DOWN, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST};
        final ArrayList<Location> locations = new ArrayList<Location>();
        for (BlockFace checking : check)
        {
            if (upDown)
            {
                // Each neighbour is the location shifted by the face's one-block offset, on a
                // clone so the argument is unchanged.
                locations.add(location.clone().add(checking.getModX(), checking.getModY(), checking.getModZ()));
            }
            else
            {
                if (checking != BlockFace.UP && checking != BlockFace.DOWN)
                {
                    locations.add(location.clone().add(checking.getModX(), checking.getModY(), checking.getModZ()));
                }
            }
        }
        return locations;
    }

    /**
     * A custom display name wins. Otherwise the Vault item list is searched by material and data
     * value, and the last match is used. With no match, the material's own name is used.
     */
    public String getItemName(final ItemStack itemStack)
    {
        ItemInfo itemInfo = null;

        if (!itemStack.getItemMeta().hasDisplayName())
        {
            for (ItemInfo info : Items.getItemList())
            {
                if (info.material.equals(itemStack.getType()) && info.subTypeId == itemStack.getData().getData())
                {
                    itemInfo = info;
                }
            }
        }

        return itemStack.getItemMeta().hasDisplayName() ? itemStack.getItemMeta().getDisplayName() : itemInfo != null ? itemInfo.getName() : itemStack.getType().name();
    }

    /**
     * Assumes the item's maximum stack size per slot. An empty slot adds it, and a slot holding
     * the same item adds it minus its amount. For example, for diamonds (64), a 27-slot chest with
     * one matching stack of 40 and 26 empty slots gives 24 + 26*64 = 1688.
     */
    public boolean hasRoom(final Inventory inventory, final ItemStack itemStack)
    {
        int freeSpace = 0;

        // A clone is compared so the caller's stack is untouched; its amount is set to each slot's
        // amount so equals checks everything but size.
        final ItemStack clone = itemStack.clone();

        for (int i = 0; i < inventory.getSize(); i++)
        {
            final ItemStack item = inventory.getItem(i);
            if (item == null)
            {
                freeSpace += itemStack.getType().getMaxStackSize();
            }
            else
            {
                clone.setAmount(item.getAmount());
                if (item.equals(clone))
                {
                    freeSpace += itemStack.getType().getMaxStackSize() - item.getAmount();
                }
            }
        }

        return freeSpace >= itemStack.getAmount();
    }

    public boolean contains(final Inventory inventory, final ItemStack itemStack)
    {
        int count = 0;

        for (ItemStack item : inventory.getContents())
        {
            // isSimilar ignores stack size, so all matching stacks are summed: stacks of 20 and 30
            // against a requested 40 give 50, which is enough.
            if (item != null && item.isSimilar(itemStack))
            {
                count += item.getAmount();
            }
        }

        return count >= itemStack.getAmount();
    }

    /**
     * Status text for a shop. A buying shop shows how many more trades fit; a selling shop shows
     * how many trades its stock covers.
     */
    public String getRoomItemsLeft(final ChestShop shop)
    {
        if (shop.buying)
        {
            // Casts the shop block's state to Chest, so the block at the shop location is expected
            // to still be a chest.
            final Chest chest = (Chest) shop.location.getBlock().getState();
            final Inventory inventory = chest.getInventory();
            // hasRoom is checked first, so a chest that cannot take even one trade shows FULL
            // without the count below.
            if (!this.hasRoom(inventory, shop.getItem()))
            {
                return ChatColor.RED.toString() + ChatColor.BOLD + "FULL!" + ChatColor.RESET;
            }
            else
            {
                // The same per-slot count as hasRoom, repeated here to get the number itself.
                int roomLeft = 0;

                final ItemStack clone = shop.getItem().clone();

                for (int i = 0; i < inventory.getSize(); ++i)
                {
                    final ItemStack item = inventory.getItem(i);
                    if (item == null)
                    {
                        roomLeft += clone.getType().getMaxStackSize();
                    }
                    else
                    {
                        clone.setAmount(item.getAmount());
                        if (item.equals(clone))
                        {
                            roomLeft += clone.getType().getMaxStackSize() - item.getAmount();
                        }
                    }
                }

                // roomLeft / shop.amount is integer division, and rounding that minus 0.5 gives
                // back the same whole number: 1688 room at 16 per trade gives 105, then 104.5
                // rounds to 105.
                final long value = Math.round(roomLeft / shop.amount - 0.5);
                if (value < 1L)
                {
                    return ChatColor.RED.toString() + ChatColor.BOLD + "FULL!" + ChatColor.RESET;
                }
                else
                {
                    return ChatColor.GREEN.toString() + value + ChatColor.RESET;
                }
            }
        }
        else
        {
            final Chest chest = (Chest) shop.location.getBlock().getState();
            final Inventory inventory = chest.getInventory();
            if (!this.contains(inventory, shop.getItem()))
            {
                return ChatColor.RED.toString() + ChatColor.BOLD + "EMPTY!" + ChatColor.RESET;
            }
            else
            {
                // Total matching stock, counted the same way as in contains.
                int count = 0;
                for (ItemStack item : inventory.getContents())
                {
                    if (item != null && item.isSimilar(shop.getItem()))
                    {
                        count += item.getAmount();
                    }
                }

                // Trades covered, by integer division: 50 items at 16 per trade give 3.
                final long value = Math.round(count / shop.amount - 0.5);
                if (value < 1L)
                {
                    return ChatColor.RED.toString() + ChatColor.BOLD + "EMPTY!" + ChatColor.RESET;
                }
                else
                {
                    return ChatColor.GREEN.toString() + value + ChatColor.RESET;
                }
            }
        }
    }
}
