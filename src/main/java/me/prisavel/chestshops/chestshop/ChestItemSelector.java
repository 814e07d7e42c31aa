/*
 * Waits for one player to choose an item by right-clicking a block with it, through a listener
 * registered as soon as the object is built. Each qualifying click is passed to
 * Callbacks.onInteract; when that returns true, onComplete receives the item and the listener is
 * unregistered. If anyone breaks the shop's chest or sign, or the player quits first, delete is
 * called and the listener is removed in the same way.
 */
package me.prisavel.chestshops.chestshop;

import me.prisavel.chestshops.ChestShops;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class ChestItemSelector
{
    public Listener listener;
    public Player player;
    public Callbacks callbacks;

    public ChestItemSelector(final Player player, final Callbacks callbacks,
            final ChestShop shop)
    {
        this.player = player;
        this.callbacks = callbacks;
        this.listener = new Listener()
        {
            @EventHandler
            public void onInteract(final PlayerInteractEvent e)
            {
                if (e.getPlayer().equals(player))
                {
                    // Clicks with an empty hand are ignored, and so are left clicks and clicks on
                    // air.
                    if (e.getItem() == null)
                    {
                        return;
                    }
                    if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
                    {
                        if (callbacks.onInteract(e.getItem(), e.getClickedBlock()))
                        {
                            callbacks.onComplete(e.getItem());
                            HandlerList.unregisterAll(listener);
                        }
                    }
                }
            }

            @EventHandler
            public void onBlockBreak(final BlockBreakEvent e)
            {
                // Reacts to a break by any player, not only the selecting one.
                if (e.getBlock().getLocation().equals(shop.location)
                        || e.getBlock().getLocation().equals(shop.signLocation))
                {
                    callbacks.delete();
                    HandlerList.unregisterAll(listener);
                }
            }

            @EventHandler
            public void onPlayerQuit(final PlayerQuitEvent e)
            {
                if (e.getPlayer().equals(player))
                {
                    HandlerList.unregisterAll(listener);
                    callbacks.delete();
                }
            }
        };
        ChestShops.getInstance().getServer().getPluginManager().registerEvents(this.listener, ChestShops.getInstance());
    }

    public interface Callbacks
    {
        boolean onInteract(final ItemStack item, final Block block);

        void onComplete(final ItemStack item);

        void delete();
    }
}
