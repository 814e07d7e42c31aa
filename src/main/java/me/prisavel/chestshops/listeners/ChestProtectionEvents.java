/*
 * Protects shop chests: a break by the owner or a holder of chestshops.break deletes the shop and
 * fires ChestShopDestroyEvent, while anyone else's break is cancelled. Placing a block against a
 * shop, or next to one, is cancelled unless the player owns that shop or holds chestshops.place.
 */
package me.prisavel.chestshops.listeners;

import me.prisavel.chestshops.ChestShops;
import me.prisavel.chestshops.api.API;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.config.Messages;
import me.prisavel.chestshops.events.ChestShopDestroyEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class ChestProtectionEvents implements Listener {

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		if (ChestShops.getAPI().isChestShop(e.getBlock().getLocation())) {
			ChestShop shop = ChestShops.getAPI().getChestShop(e.getBlock().getLocation());

			if (ChestShops.getAPI().belongsTo(shop, e.getPlayer()) || e.getPlayer().hasPermission("chestshops.break")) {
				e.getPlayer().sendMessage(Messages.YOU_HAVE_BROKE_YOUR_SHOP.getMessage());

				// The break itself goes ahead; the shop record is deleted before listeners of the
				// destroy event run.
				shop.delete();
				ChestShopDestroyEvent event = new ChestShopDestroyEvent(shop, e.getPlayer());
				Bukkit.getServer().getPluginManager().callEvent(event);

			} else {
				e.getPlayer().sendMessage(Messages.YOU_CANT_BREAK_SHOP.getMessage());
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerPlace(BlockPlaceEvent e) {
		if (ChestShops.getAPI().isChestShop(e.getBlockAgainst().getLocation()) &&
				!e.getPlayer().hasPermission("chestshops.place") &&
				!ChestShops.getAPI().getChestShop(e.getBlockAgainst().getLocation()).belongsTo.equals(e.getPlayer().getUniqueId())) {
			e.setCancelled(true);
		}

		// This loop runs even if the check above already cancelled, and stops at the first nearby
		// shop that blocks the player.
		for (Location loc : ((API) ChestShops.getAPI()).getBlocksAround(e.getBlockPlaced().getLocation(), true)) {
			if (ChestShops.getAPI().isChestShop(loc)) {
				if (!e.getPlayer().hasPermission("chestshops.place") &&
						!ChestShops.getAPI().getChestShop(loc).belongsTo.equals(e.getPlayer().getUniqueId())) {
					e.setCancelled(true);
					break;
				}
			}
		}
	}

}
