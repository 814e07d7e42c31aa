package me.prisavel.chestshops.listeners;

import me.prisavel.chestshops.ChestShops;
import me.prisavel.chestshops.chestshop.ChestID;
import me.prisavel.chestshops.chestshop.ChestItemSelector;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.config.Messages;
import me.prisavel.chestshops.events.ChestShopCreateEvent;
import me.prisavel.chestshops.events.ChestShopSetupCompleteEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Sign;
import org.bukkit.util.Vector;

public class EventsListener implements Listener {

	/**
	 * Creating this listener also registers the sell/buy and protection listeners, all with the
	 * plugin instance.
	 */
	public EventsListener() {
		ChestShops.getInstance().getServer().getPluginManager().registerEvents(this, ChestShops.getInstance());
		ChestShops.getInstance().getServer().getPluginManager().registerEvents(new SellBuyEvents(), ChestShops.getInstance());
		ChestShops.getInstance().getServer().getPluginManager().registerEvents(new ChestProtectionEvents(), ChestShops.getInstance());
	}

	@EventHandler
	public void onChestCreateListener(SignChangeEvent e) {
		// Run one tick later so the lines read from the block state are the ones the player has
		// just written.
		Bukkit.getServer().getScheduler().runTaskLater(ChestShops.getInstance(),
				new Runnable() {

					@Override
					public void run() {
						BlockFace attached = ((Sign) e.getBlock().getState().getData()).getAttachedFace();
						Block block = e.getBlock().getRelative(attached);

						if (ChestShops.getAPI().isChestShop(block.getLocation())) {
							e.getPlayer().sendMessage(Messages.ALREADY_A_SHOP.getMessage());
							// A second sign on an existing shop is broken, dropping it.
							e.getBlock().breakNaturally();
							return;
						}

						if (block.getType() == Material.CHEST  || block.getType() == Material.TRAPPED_CHEST) {

							org.bukkit.block.Sign sign = (org.bukkit.block.Sign) e.getBlock().getState();
							String[] lines = sign.getLines();

							if (lines[0].equalsIgnoreCase("shop") || lines[0].equalsIgnoreCase("[shop]")) {
								ChestShopCreateEvent event = new ChestShopCreateEvent(e.getPlayer(), sign.getBlock(), (Sign) e.getBlock().getState().getData());
								Bukkit.getPluginManager().callEvent(event);
							} 
							// An "admin" sign without the chestshop.admin permission fires nothing
							// and stays as plain text.
							if ((lines[0].equalsIgnoreCase("admin") || lines[0].equalsIgnoreCase("[admin]")) && e.getPlayer().hasPermission("chestshop.admin")) {
								ChestShopCreateEvent event = new ChestShopCreateEvent(e.getPlayer(), sign.getBlock(), (Sign) e.getBlock().getState().getData(), true);
								Bukkit.getPluginManager().callEvent(event);
							}
						}
					}

				}, 1);
	}

	/**
	 * Highest priority, so this runs after handlers of lower priority on the same event.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onChestCreate(ChestShopCreateEvent e) {

		org.bukkit.block.Sign sign = (org.bukkit.block.Sign) e.getSignBlock().getState ();
		int amount = 0;

		if (sign.getLines ().length < 3) {
			e.getSignBlock ().breakNaturally ();
			e.getPlayer ().sendMessage (Messages.CHECK_EXAMPLE.getMessage());
			return;
		}

		double price;
		try {

			amount = Integer.parseInt (sign.getLine(1));
			price = Double.parseDouble (sign.getLine (2));

		} catch (NumberFormatException ex) {
			e.getSignBlock ().breakNaturally ();
			e.getPlayer ().sendMessage (Messages.NOT_A_VALID_NUMBER.getMessage());
			return;
		}


		// The amount must lie within 1 to 2304 inclusive.
		if(!(amount >= 1 && amount <= 2304)) {
			e.getSignBlock ().breakNaturally ();
			e.getPlayer ().sendMessage (Messages.NOT_A_VALID_NUMBER.getMessage());
			return;
		}

		// A negative price such as -5 falls to the final else and breaks the sign.
		if (price >= 0.0) {

			boolean buying;
			String text = sign.getLine (3);
			if (text.equalsIgnoreCase ("buying") || text.equalsIgnoreCase ("buy") || text.equalsIgnoreCase("b")) 
				buying = true;
			else if (text.equalsIgnoreCase ("selling") || text.equalsIgnoreCase ("sell") || text.equalsIgnoreCase("s")) 
				buying = false;
			else {
				e.getSignBlock ().breakNaturally ();
				e.getPlayer ().sendMessage (Messages.COULDNT_IDENTIFY_TYPE.getMessage());
				return;
			}


			// The count must stay below the maximum: with a limit of 3, a player who already has 3
			// shops is refused.
			if (!(ChestShops.getAPI().getMaxShopCount(e.getPlayer()) > ChestShops.getAPI().getShopCount(e.getPlayer()))) {
				e.getPlayer ().sendMessage (Messages.MAX_CHEST_SHOPS_REACHED.getMessage());
				e.getSignBlock ().breakNaturally ();
				return;
			}

			ChestShop shop = new ChestShop ();

			shop.buying = buying;
			shop.price = price;

			BlockFace face = e.getSign ().getAttachedFace ();
			// The chest location is the sign's location plus the attached face's offset; a face of
			// NORTH, offset (0, 0, -1), gives the block one north of the sign.
			Location location = new Location (e.getPlayer ().getWorld (), face.getModX (), face.getModY (), face.getModZ ());
			location.add (e.getSignBlock ().getLocation ());

			shop.amount = amount;
			shop.location = location;
			shop.signLocation = e.getSignBlock ().getLocation ();
			shop.belongsTo = e.getPlayer ().getUniqueId ();
			shop.id = ChestID.randomID(e.getPlayer());

			if (e.isAdmin()) {
				shop.adminShop = true;
			}

			sign.setLine (0, "SHOP");
			sign.setLine (1, (shop.buying ? "Sell" : "Buy") + ": " + shop.amount);
			sign.setLine (2, ChatColor.translateAlternateColorCodes ('&', "&a$" + shop.price));
			sign.setLine(3, (shop.adminShop ? "" : e.getPlayer ().getName ()));

			sign.update (true);

			e.getPlayer ().sendMessage (Messages.CLICK_WITH_ITEM.getMessage());

			new ChestItemSelector (e.getPlayer (), new ChestItemSelector.Callbacks() {

				// Returns true only for interactions with this shop's own sign block.
				public boolean onInteract (ItemStack itemStack, Block block) {

					if (block.equals (sign.getBlock ()))
						return true;

					return false;

				}

				public void onComplete (ItemStack itemStack) {

					// Cloned so setAmount leaves the passed-in stack unchanged; the stored item
					// carries the shop's amount.
					itemStack = itemStack.clone ();
					itemStack.setAmount (shop.amount);

					shop.setItem (itemStack);

					e.getPlayer ().sendMessage (Messages.SHOP_SUCCESSFULLY_CREATED.getMessage());
					shop.save ();

					// Spawn the item
					itemStack = itemStack.clone();
					// The display copy holds one item, and the maximum pickup delay keeps it from
					// being picked up.
					itemStack.setAmount(1);
					final Item item = shop.location.getWorld().dropItemNaturally(shop.location.clone().add(0, 1, 0), itemStack);
					item.setPickupDelay (Integer.MAX_VALUE);
					Bukkit.getServer().getScheduler().runTaskLater(ChestShops.getInstance(), new Runnable() {
						// One tick after the drop, the item's motion is cleared and it is moved to
						// the centre of the block above the chest, offset 0.5 in x and z.
						public void run() {
							item.setVelocity(new Vector());
							item.teleport(shop.location.clone().add(0.5, 1, 0.5));
							shop.droppedItem = item;
						}
					}, 1);

					// Call setup complete event
					ChestShopSetupCompleteEvent event = new ChestShopSetupCompleteEvent(e.getPlayer(), shop);
					Bukkit.getPluginManager().callEvent(event);
				}

				public void delete() {
					e.getPlayer ().sendMessage (Messages.YOU_HAVE_BROKE_YOUR_SHOP.getMessage());
					shop.delete ();
				}

			}, shop);

		} else {
			e.getSignBlock ().breakNaturally ();
			e.getPlayer ().sendMessage (Messages.NOT_A_VALID_NUMBER.getMessage());
		}

	}

}
