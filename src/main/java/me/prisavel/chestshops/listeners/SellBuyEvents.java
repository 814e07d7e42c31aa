/*
 * Handles player clicks on chest shop blocks, turning each click on a set-up shop's non-chest
 * block into one trade. It first keeps players out of chests next to shops they don't own, then
 * lets owners right-click their sign to open the settings GUI. Other players trade: the buying
 * flag picks whether the player sells the shop item or buys it, and admin versus player shop picks
 * whether items and money move only for the clicking player or also through the shop chest and the
 * owner's account. contains and hasRoom check stock and free space before anything moves, and
 * player-shop trades end by notifying the owner.
 */
package me.prisavel.chestshops.listeners;

import me.prisavel.chestshops.ChestShops;
import me.prisavel.chestshops.api.API;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.config.Messages;
import me.prisavel.chestshops.config.notify.Notify;
import me.prisavel.chestshops.config.notify.NotifyPacket;
import me.prisavel.chestshops.guis.ChestShopSettings;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SellBuyEvents implements Listener
{
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		// Clicks on air have no block, and every later step reads the clicked block's location.
		if(e.getClickedBlock() == null) return;        
		if(e.getClickedBlock().getType() == Material.TRAPPED_CHEST || e.getClickedBlock().getType() == Material.CHEST)
		{
			// Opening a chest is cancelled if any location getBlocksAround returns for it is a
			// shop that the player neither owns nor may open through the chestshops.open
			// permission.
			for(Location loc : ((API)ChestShops.getAPI()).getBlocksAround(e.getClickedBlock().getLocation(), false))
			{
				if(ChestShops.getAPI().isChestShop(loc) && !e.getPlayer().hasPermission("chestshops.open") && !(ChestShops.getAPI().getChestShop(loc).belongsTo).equals(e.getPlayer().getUniqueId()))
				{
					e.setCancelled(true);
					return;
				}
			}
        }
		if(ChestShops.getAPI().isChestShop(e.getClickedBlock().getLocation()))
		{
			ChestShop chestShop = ChestShops.getAPI().getChestShop(e.getClickedBlock().getLocation());
			// Owners never trade with their own shop; their clicks return without cancelling the
			// event, so they can still use the chest.
			if(chestShop.belongsTo.equals(e.getPlayer().getUniqueId()))
			{
				Block current = e.getClickedBlock();
				if((current.getType() == Material.SIGN_POST || current.getType() == Material.WALL_SIGN) && e.getAction() == Action.RIGHT_CLICK_BLOCK)
				{
					new ChestShopSettings(e.getPlayer(), chestShop);
				}
				return;
			}
			// The event stays uncancelled here, so clicking an unset shop chest still opens it.
			if(chestShop.getItem() == null)
			{
				e.getPlayer().sendMessage(Messages.SHOP_ISNT_SETUP.getMessage());
				return;
			}
			// Every non-owner click on a set-up shop is cancelled, and clicks on the chest itself
			// stop next, so trades only run from the shop's other block.
			e.setCancelled(true);
			
			// Stop Opening Of Chest
			if(e.getClickedBlock().getType() == Material.CHEST || e.getClickedBlock().getType() == Material.TRAPPED_CHEST)
			{
				return;
			}
			
			// Admin Shops
			if(chestShop.adminShop)
			{
				// Selling Items
				if(chestShop.buying)
				{
					// With buying set, the shop takes the item from the player; contains adds up
					// matching stacks across the whole inventory.
					if(contains(e.getPlayer().getInventory(), chestShop.getItem()))
					{
						e.getPlayer().getInventory().removeItem(chestShop.getItem());
						e.getPlayer().sendMessage(Messages.SOLD_ITEMS.getMessage().replace("$amount", chestShop.amount + "").replace("$item", ((API)ChestShops.getAPI()).getItemName(chestShop.getItem())).replace("$cost", chestShop.price + "").replace("$player", Bukkit.getOfflinePlayer(chestShop.belongsTo).getName()));
						// Admin shops pay out of no account: the price is only deposited, never
						// withdrawn from the owner.
						ChestShops.getInstance().economy.depositPlayer(e.getPlayer(), chestShop.price);
					}
					else
					{
						e.getPlayer().sendMessage(Messages.NOT_ENOUGH_ITEMS.getMessage());
					}
				}
				// Buying Items
				else
				{
					// For admin sales, the player's balance and then the space in their inventory
					// are checked before items are handed over.
					if(ChestShops.getInstance().economy.has(e.getPlayer(), chestShop.price))
					{
						if(hasRoom(e.getPlayer().getInventory(), chestShop.getItem()))
						{
							e.getPlayer().getInventory().addItem(chestShop.getItem());
							e.getPlayer().sendMessage(Messages.BOUGHT_ITEMS.getMessage().replace("$amount", chestShop.amount + "").replace("$item", ((API)ChestShops.getAPI()).getItemName(chestShop.getItem())).replace("$cost", chestShop.price + "").replace("$player", Bukkit.getOfflinePlayer(chestShop.belongsTo).getName()));
							ChestShops.getInstance().economy.withdrawPlayer(e.getPlayer(), chestShop.price);
						}
						else
						{
							e.getPlayer().sendMessage(Messages.NOT_ENOUGH_SPACE.getMessage());
						}
					}
					else
					{
						e.getPlayer().sendMessage(Messages.OUT_OF_MONEY.getMessage());
					}
				}
			}
			// Player Shops
			else
			{
				// Selling Items
				if(chestShop.buying)
				{
					// The owner must afford the price before the player's items or the chest's
					// space are checked.
					if(ChestShops.getInstance().economy.has(Bukkit.getOfflinePlayer(chestShop.belongsTo), chestShop.price))
					{
						if(contains(e.getPlayer().getInventory(), chestShop.getItem()))
						{
							// Checks free space in the shop's chest rather than in the player's
							// inventory.
							if(hasRoom(chestShop))
							{
								Chest chest = ((Chest) chestShop.location.getBlock().getState());
								chest.getInventory().addItem(chestShop.getItem());
								e.getPlayer().getInventory().removeItem(chestShop.getItem());

								e.getPlayer().sendMessage(Messages.SOLD_ITEMS.getMessage().replace("$amount", chestShop.amount + "").replace("$item", ((API)ChestShops.getAPI()).getItemName(chestShop.getItem())).replace("$cost", chestShop.price + "").replace("$player", Bukkit.getOfflinePlayer(chestShop.belongsTo).getName()));
								// Money moves only after the items have changed hands, from the
								// owner's account to the player's.
								ChestShops.getInstance().economy.withdrawPlayer(Bukkit.getOfflinePlayer(chestShop.belongsTo), chestShop.price);
								ChestShops.getInstance().economy.depositPlayer(e.getPlayer(), chestShop.price);
								Notify.notifyTransaction(Bukkit.getOfflinePlayer(chestShop.belongsTo), new NotifyPacket(chestShop, e.getPlayer()));
							}
							else
							{
								e.getPlayer().sendMessage(Messages.CHEST_FULL.getMessage());
								// The owner is told the chest is full; the empty-shop branch sends
								// the same notice with true instead of false.
								Notify.notifyNotification(Bukkit.getOfflinePlayer(chestShop.belongsTo), chestShop, false);
							}
						}
						else
						{
							e.getPlayer().sendMessage(Messages.NOT_ENOUGH_ITEMS.getMessage());
						}
					}
					else
					{
						e.getPlayer().sendMessage(Messages.CREATOR_CANT_AFFORD_THIS.getMessage().replace("$player", Bukkit.getOfflinePlayer(chestShop.belongsTo).getName()));
					}
                }
				// Buying Items
				else
				{
					if(ChestShops.getInstance().economy.has(e.getPlayer(), chestShop.price))
					{
						// One chest state is read and used both for the stock check and for
						// removing the items.
						Chest chest = ((Chest) chestShop.location.getBlock().getState());

						if(contains(chest.getInventory(), chestShop.getItem()))
						{
							if(hasRoom(e.getPlayer().getInventory(), chestShop.getItem()))
							{
								chest.getInventory().removeItem(chestShop.getItem());
								e.getPlayer().getInventory().addItem(chestShop.getItem());

								e.getPlayer().sendMessage(Messages.BOUGHT_ITEMS.getMessage().replace("$amount", chestShop.amount + "").replace("$item", ((API)ChestShops.getAPI()).getItemName(chestShop.getItem())).replace("$cost", chestShop.price + "").replace("$player", Bukkit.getOfflinePlayer(chestShop.belongsTo).getName()));
								// The owner is paid the same price the player is charged on the
								// next line.
								ChestShops.getInstance().economy.depositPlayer(Bukkit.getOfflinePlayer(chestShop.belongsTo), chestShop.price);
								ChestShops.getInstance().economy.withdrawPlayer(e.getPlayer(), chestShop.price);
								Notify.notifyTransaction(Bukkit.getOfflinePlayer(chestShop.belongsTo), new NotifyPacket(chestShop, e.getPlayer()));
							}
							else
							{
								e.getPlayer().sendMessage(Messages.NOT_ENOUGH_SPACE.getMessage());
							}
						}
						else
						{
							e.getPlayer().sendMessage(Messages.SHOP_IS_EMPTY.getMessage());
							Notify.notifyNotification(Bukkit.getOfflinePlayer(chestShop.belongsTo), chestShop, true);
                        }
					}
					else
					{
						e.getPlayer().sendMessage(Messages.OUT_OF_MONEY.getMessage());
					}
					
				}
			}
		}
	}

	public boolean hasRoom(ChestShop chestShop)
	{
		// Uses the block at the shop's location as a chest and runs the inventory check on the
		// shop item.
		Chest chest = (Chest)chestShop.location.getBlock().getState();
		Inventory inventory = chest.getInventory();
		return hasRoom(inventory, chestShop.getItem());
	}
    
    /**
     * Counts every stack as holding the item's maximum stack size. An empty slot adds that and a
     * matching stack adds what it lacks. For example, for diamonds (64), stacks of 60 and 10 plus
     * one empty slot give 4 + 54 + 64 = 122, and for swords (1) one empty slot gives 1.
     */
    public boolean hasRoom(Inventory inventory, ItemStack itemStack)
	{
		int freeSpace = 0;
		// A clone is used so that setting its amount never changes the shop's own item.
		ItemStack clone = itemStack.clone();
		for (int i = 0; i < inventory.getSize(); i++)
		{
			ItemStack item = inventory.getItem(i);
			if(item == null)
			{
				freeSpace += itemStack.getType().getMaxStackSize();
			}
			else
			{
				// Matching the clone's amount to the slot makes equals compare everything but the
				// amount, so only true matches count as partly free.
				clone.setAmount(item.getAmount());
				if(item.equals(clone))
				{
					freeSpace += (itemStack.getType().getMaxStackSize() - item.getAmount());
				}
			}
		}
    
        // Compared against the shop item's amount, the size of one trade.
        return (freeSpace >= itemStack.getAmount());
    }

	private boolean contains(Inventory inventory, ItemStack itemStack)
	{
	   int count = 0;
	   for(ItemStack item : inventory.getContents())
        {
			// isSimilar ignores amount, so stacks of 30 and 40 together satisfy a trade of 64.
			if(item != null && item.isSimilar(itemStack))
			{
	            count += item.getAmount();
			}
		}
	   return count >= itemStack.getAmount();
	}
}
