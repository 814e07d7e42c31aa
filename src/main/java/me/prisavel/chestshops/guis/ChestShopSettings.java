/*
 * Builds a 54-slot settings window for one shop, opens it for the given player, and registers an
 * anonymous listener for that window. Clicks can toggle the player's per-shop notification
 * switches, respawn the floating display item above the chest, delete the shop, or go back to the
 * shop selector. The listener unregisters itself when the window closes, when the player quits, or
 * when Back or Delete opens another window.
 */
package me.prisavel.chestshops.guis;

import java.util.Arrays;

import me.prisavel.chestshops.ChestShops;
import me.prisavel.chestshops.api.API;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.config.notify.Notify;
import me.prisavel.chestshops.config.notify.NotifySettings;
import me.prisavel.chestshops.settings.Option;
import me.prisavel.chestshops.settings.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class ChestShopSettings {

  /**
   * Holds the registered listener so its own handlers can pass it to HandlerList.unregisterAll.
   */
  private Listener[] listener = new Listener[1];
  private Player player;
  private ChestShop shop;
  private Inventory inventory;

  /**
   * Options sit at slots 10, 13, 16 and 28. Only options with a disabled item act as toggles; the
   * others are plain buttons.
   */
  private Option[] options = new Option[] {
      new Option(NotifySettings.NotifyType.TRANSACTION, 10),
      new Option("Respawn Item", 13, Settings.fastItem(Material.PAPER, ChatColor.GREEN + "Respawn Item")),
      new Option(NotifySettings.NotifyType.NOTIFICATIONS, 16),
      new Option("Delete?", 28, Settings.fastItem(Material.BARRIER, ChatColor.RED + "Delete?")),
  };

  public ChestShopSettings(Player player, ChestShop shop) {
    this.player = player;
    this.shop = shop;
    inventory = Bukkit.createInventory(null, 54, ChatColor.GREEN + "ChestShop Settings");

    // toggled means muted. The per-shop check returns false while unset, so for a new shop both
    // notification options start toggled.
    options[0].toggled = !Notify.getSettings(player).checkMessage(NotifySettings.NotifyType.TRANSACTION, shop);
    options[2].toggled = !Notify.getSettings(player).checkMessage(NotifySettings.NotifyType.NOTIFICATIONS, shop);

    for (Option option : options) {
      if (option.disabled != null) {
        inventory.setItem(option.slot, option.toggled ? option.disabled : option.enabled);
      } else {
        inventory.setItem(option.slot, option.enabled);
      }
    }

    // The clone keeps the rename and amount change on the display copy only.
    ItemStack item = shop.getItem().clone();
    ItemMeta meta = item.getItemMeta();

    meta.setDisplayName(ChatColor.GRAY + (shop.buying ? "Buying" : "Selling") + " Item");

    item.setItemMeta(meta);
    item.setAmount(1);

    inventory.setItem(31, item);

    item = new ItemStack(Material.BOOK);
    meta = item.getItemMeta();

    meta.setDisplayName(ChatColor.GRAY + (shop.buying ? "Buy" : "Sell") + " Shop");
    meta.setLore(Arrays.asList("", ChatColor.GRAY + (shop.buying ? "Buying" : "Selling") + ": " + ChatColor.GREEN + "x" + shop.amount + " " + ((API) ChestShops.getAPI()).getItemName(shop.getItem()), ChatColor.GRAY + "For: " + ChatColor.GREEN + "$" + shop.price, ChatColor.GRAY + "Transactions Left: " + ((API) ChestShops.getAPI()).getRoomItemsLeft(shop), "", ChatColor.GRAY + "Chest ID: " + ChatColor.GREEN + shop.id.toString()));
    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

    item.setItemMeta(meta);

    inventory.setItem(34, item);

    // 54 - 5 puts the back arrow in slot 49, the middle of the bottom row.
    inventory.setItem(inventory.getSize() - 5, Settings.BACK_ARROW);

    // The listener is registered only after this opens, so closing the previous window cannot
    // unregister it.
    player.closeInventory();
    player.openInventory(inventory);

    Bukkit.getServer().getPluginManager().registerEvents(listener[0] = new Listener() {

      @EventHandler
      public void onInventoryClick(InventoryClickEvent event) {
        // Both checks are needed: they ignore other players and this player's other inventories.
        if (event.getWhoClicked().equals(player) && event.getInventory().equals(inventory)) {
          // Cancelled before the empty-slot check, so nothing can be put into the window.
          event.setCancelled(true);

          if (event.getCurrentItem() == null) {
            return;
          }

          if (event.getCurrentItem().equals(Settings.BACK_ARROW)) {
            GlobalSettings settings = new GlobalSettings(player, false);
            settings.openChestShopSelector();

            HandlerList.unregisterAll(listener[0]);

            return;
          }

          Option optionClicked = null;

          for (Option option : options) {
            // The raw slot, so the player's own slots match no option.
            if (event.getRawSlot() == option.slot) {
              if (option.disabled != null) {
                // Flips the option and swaps its icon at once, so the window matches the stored
                // value.
                option.toggled = !option.toggled;

                inventory.setItem(option.slot, option.toggled ? option.disabled : option.enabled);
              }

              optionClicked = option;
            }
          }

          if (optionClicked == null) {
            return;
          }

          if (optionClicked.notifyType != null) {
            // Stored as !toggled: a click that mutes (toggled true) saves false for this shop
            // only.
            Notify.getSettings(player).set(optionClicked.notifyType, shop, !optionClicked.toggled);
          }

          if (optionClicked.name.equals("Respawn Item")) {
            // Removes the old display item first so only one floats above the chest.
            if (shop.droppedItem != null) {
              shop.droppedItem.remove();
            }

            ItemStack item = shop.getItem();
            item.setAmount(1);

            shop.droppedItem = shop.location.getWorld().dropItem(shop.location.clone().add(0, 1, 0), item);
            // An unreachable pickup delay keeps players from collecting the display item.
            shop.droppedItem.setPickupDelay(Integer.MAX_VALUE);

            // One tick after the drop, any motion is cleared and the item is moved to the block
            // centre, 0.5 in from the chest corner on each horizontal axis.
            Bukkit.getServer().getScheduler().runTaskLater(ChestShops.getInstance(), new Runnable() {
              public void run() {
                shop.droppedItem.setVelocity(new Vector());
                shop.droppedItem.teleport(shop.location.clone().add(.5, 1, .5));
              }
            }, 1);
          }

          if (optionClicked.name.equals("Delete?")) {
            shop.delete();
            // breakNaturally also drops the sign as an item.
            shop.signLocation.getBlock().breakNaturally();

            // Reopens the global settings and stops this listener, because the window no longer
            // has a shop.
            new GlobalSettings(player, true);
            HandlerList.unregisterAll(listener[0]);

            return;
          }
        }
      }

      @EventHandler
      public void onInventoryClose(InventoryCloseEvent event) {
        // Only this player views this inventory object, so any close of it ends the listener.
        if (event.getInventory().equals(inventory)) {
          HandlerList.unregisterAll(listener[0]);
        }
      }

      @EventHandler
      public void onPlayerQuit(PlayerQuitEvent event) {
        // Without this, the listener would stay registered after a player leaves without closing
        // the window.
        if (event.getPlayer().equals(player)) {
          HandlerList.unregisterAll(listener[0]);
        }
      }

    }, ChestShops.getInstance());
  }

}
