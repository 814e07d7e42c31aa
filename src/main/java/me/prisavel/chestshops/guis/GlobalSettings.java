/*
 * Builds a per-player chest-shop menu: a 27-slot window with two notification toggles and a button
 * that opens a second window listing the player's shops. One anonymous listener, kept in
 * listener[0], serves both windows. It cancels every click in them, flips toggles into the
 * player's notify settings, and hands a chosen shop to ChestShopSettings. It is registered here
 * and again each time the selector opens, and unregistered on quit, on choosing a shop, or when
 * the main window closes, unless the safe flag skips that close.
 */
package me.prisavel.chestshops.guis;

import java.util.Arrays;
import java.util.HashMap;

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

public class GlobalSettings {

	/**
	 * One-slot array holding the listener, so the handlers and openChestShopSelector can
	 * unregister and re-register that same object.
	 */
	private Listener[] listener = new Listener[1];
	private Player player;
	private Inventory inventory;
	private Inventory selector;

	/**
	 * When true, the next close event is ignored and the flag reset, so that close does not
	 * unregister the listener.
	 */
	private boolean safe = false;

	/**
	 * Entries with a non-null disabled item act as toggles whose icon swaps on click; the "Chest
	 * Shops" entry is handled by its name instead.
	 */
	private Option[] options = new Option[] {
			new Option(NotifySettings.NotifyType.TRANSACTION, 10),
			new Option(NotifySettings.NotifyType.NOTIFICATIONS, 16),
			new Option("Chest Shops", 13,
					Settings.fastItem(Material.CHEST,
							ChatColor.GRAY + "Click to view your " + ChatColor.GREEN + "chest shop(s)"
									+ ChatColor.GRAY + "!")
			)
	};

	/**
	 * Maps each item shown in the selector back to its shop; lookups use the clicked stack's
	 * equality, so the stored clone must match what the window returns.
	 */
	private HashMap<ItemStack, ChestShop> shopItems = new HashMap<>();

	public GlobalSettings(Player player, boolean openInv) {
		this.player = player;
		this.inventory = Bukkit.createInventory(null, 27, ChatColor.GREEN + "Global ChestShop Settings");

		// toggled holds the inverse of checkMessage: true means that message type is off, and the
		// click handler writes !toggled back.
		this.options[0].toggled = !Notify.getSettings(player).checkMessage(NotifySettings.NotifyType.TRANSACTION);
		this.options[1].toggled = !Notify.getSettings(player).checkMessage(NotifySettings.NotifyType.NOTIFICATIONS);

		for (Option option : options) {
			if (option.disabled != null) {
				this.inventory.setItem(option.slot, (option.toggled ? option.disabled : option.enabled));
			} else if (option.name.equals("Chest Shops")) {
				// With no shops, a red "No ChestShops" chest takes the button's place.
				this.inventory.setItem(option.slot,
						((ChestShops.getAPI().getShopCount(player) > 0 ? option.enabled : Settings.fastItem(Material.CHEST,
								ChatColor.RED + "No ChestShops"))));
			}
		}

		if (openInv)
			player.openInventory(this.inventory);

		// Every handler first compares against this player, since the listener receives events
		// from all players.
		Bukkit.getServer().getPluginManager().registerEvents(
				listener[0] = new Listener() {

					@EventHandler
					public void onInventoryClick(InventoryClickEvent e) {
						if (e.getWhoClicked().equals(player)) {
							if (e.getInventory().equals(GlobalSettings.this.inventory) ||
									e.getInventory().equals(GlobalSettings.this.selector)) {
								// Cancelled before the empty-slot check, so nothing can be put into
								// the menu.
								e.setCancelled(true);

								if (e.getCurrentItem() == null)
									return;

								if (e.getInventory().equals(GlobalSettings.this.inventory)) {

									Option optionClicked = null;
									for (Option option : options) {
										// The raw slot, so the player's own slots match no option.
										if (e.getRawSlot() == option.slot) {
											if (option.disabled != null) {
												// Flip first, then redraw: the icon shows the
												// disabled item while toggled is true.
												option.toggled = !option.toggled;
												GlobalSettings.this.inventory.setItem(option.slot, (option.toggled ? option.disabled : option.enabled));
											}
											optionClicked = option;
										}
									}

									if (optionClicked == null)
										return;

									// For example, a click that sets toggled to true calls
									// set(type, false), turning those messages off.
									if (optionClicked.notifyType != null)
										Notify.getSettings(player).set(optionClicked.notifyType, !optionClicked.toggled);

									if (optionClicked.name.equals("Chest Shops")) {
										// With no shops the click is ignored and the main window
										// stays open.
										if (ChestShops.getAPI().getShopCount(player) < 1)
											return;

										// safe is set only after openChestShopSelector has
										// registered the listener again, so the next close event
										// after this is skipped once.
										e.getWhoClicked().closeInventory();
										openChestShopSelector();
										safe = true;
									}
								} else if (e.getInventory().equals(GlobalSettings.this.selector)) {

									if (shopItems.containsKey(e.getCurrentItem())) {

										ChestShop shop = shopItems.get(e.getCurrentItem());

										// The chosen shop's menu takes over, and this listener is
										// dropped so it no longer handles the selector.
										new ChestShopSettings(player, shop);
										HandlerList.unregisterAll(listener[0]);

									} else if (e.getCurrentItem().equals(Settings.BACK_ARROW)) {

										e.getWhoClicked().closeInventory();
										e.getWhoClicked().openInventory(inventory);

										// Still registered here: registering twice would run each click twice.
										HandlerList.unregisterAll(listener[0]);
										Bukkit.getServer().getPluginManager().registerEvents(listener[0], ChestShops.getInstance());

									}
								}
							}
						}
					}

					@EventHandler
					public void onInventoryClose(InventoryCloseEvent e) {
						if (safe) {
							safe = false;
							return;
						}
						if (e.getPlayer().equals(player)) {
							// Only closing the main window unregisters; closing the selector keeps
							// the listener.
							if (e.getInventory().equals(GlobalSettings.this.inventory))
								HandlerList.unregisterAll(listener[0]);
						}
					}

					@EventHandler
					public void onPlayerQuit(PlayerQuitEvent e) {
						if (e.getPlayer().equals(player))
							HandlerList.unregisterAll(listener[0]);
					}

				}, ChestShops.getInstance());
	}

	public void openChestShopSelector() {
		// Cleared so items from an earlier opening cannot match a click.
		shopItems.clear();
		this.selector = Bukkit.createInventory(null, this.getSize(), ChatColor.GREEN + "Choose a Shop");

		loadShopItems();

		// addItem fills the first free slots in HashMap iteration order, not in the order getShops
		// returned.
		for (ItemStack itemStack : shopItems.keySet())
			this.selector.addItem(itemStack);

		// The back arrow takes the last slot. getSize keeps it free for up to 53 shops; past that
		// the window stays at 54 slots, the arrow takes a shop's place and the rest do not fit.
		this.selector.setItem(this.selector.getSize() - 1, Settings.BACK_ARROW);

		player.openInventory(this.selector);

		Bukkit.getServer().getPluginManager().registerEvents(listener[0], ChestShops.getInstance());
	}

	private void loadShopItems() {
		// One stack is reused for every shop; each pass stores a clone, because the next pass
		// changes this stack's meta.
		ItemStack item = new ItemStack(Material.CHEST);

		for (ChestShop shop : ChestShops.getAPI().getShops(player)) {
			ItemMeta meta = item.getItemMeta();

			meta.setDisplayName(ChatColor.GRAY + (shop.buying ? "Buy" : "Sell") + " Shop");

			meta.setLore(Arrays.asList(
					"",
					ChatColor.GRAY + (shop.buying ? "Buying" : "Selling") + ": " + ChatColor.GREEN + "x" + shop.amount + " " + ((API) ChestShops.getAPI()).getItemName(shop.getItem()),
					ChatColor.GRAY + "For: " + ChatColor.GREEN + "$" + shop.price,
					ChatColor.GRAY + "Transactions Left: " + ((API) ChestShops.getAPI()).getRoomItemsLeft(shop),
					"",
					ChatColor.GRAY + "Chest ID: " + ChatColor.GREEN + shop.id.toString()
			));

			meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

			item.setItemMeta(meta);

			this.shopItems.put(item.clone(), shop);
		}

	}
	private int getSize() {
		int size =  ChestShops.getAPI().getShopCount(player);
		// size / 9 is integer division, and rounding k + 0.5 gives k + 1, so this is one row past
		// the full rows plus a spare row. For example, 5 shops give 9 + 9 = 18 and 9 shops give 18
		// + 9 = 27. A window holds at most 54 slots.
		return Math.min(54, (int) (Math.round(size / 9 + 0.5) * 9) + 9);
	}

}
