/*
 * Plugin entry point that wires the shop system together at startup and clears display items at
 * shutdown. onEnable stores the singleton first, then fills missing message defaults and prepares
 * permissions. It then hooks the Vault economy, registers ChestShop for YAML serialization, spawns
 * a floating display item over each stored shop and creates the command. onDisable removes those
 * display items, and the next start spawns a fresh set.
 */
package me.prisavel.chestshops;

import me.prisavel.chestshops.api.API;
import me.prisavel.chestshops.api.ChestShopsAPI;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.command.commands.ChestShopCMD;
import me.prisavel.chestshops.config.Messages;
import me.prisavel.chestshops.listeners.EventsListener;
import me.prisavel.chestshops.permission.ShopPermissions;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class ChestShops extends JavaPlugin
{

    private static ChestShops instance;

    private static ChestShopsAPI api;

    public Economy economy;

    public EventsListener listener;

    @Override
    public void onEnable()
    {
        // Must come first, because the ChestID and ChestShop static blocks call getInstance() to
        // find the data folder.
        ChestShops.instance = this;
        ChestShops.api = new API();
        this.listener = new EventsListener();
        for (final Messages message : Messages.values())
        {
            // Only missing keys are written, so messages already edited in the config are kept.
            if (!Messages.getConfig().isSet("Messages." + message.toString()))
            {
                Messages.getConfig().set("Messages." + message.toString(), message.message);
                Messages.save();
            }
        }
        // Writes the example entry into permissions.yml when it has none.
        ShopPermissions.getShopPermissions();
        this.setupEconomy();
        // Registered before the shop list below is read, so chest.yml entries can come back as
        // ChestShop objects.
        ConfigurationSerialization.registerClass(ChestShop.class, "ChestShop");
        if (ChestShops.getAPI().getShops() != null)
        {
            for (final ChestShop shop : ChestShops.getAPI().getShops())
            {
                if (shop != null)
                {
                    ItemStack drop = shop.getItem();
                    // getItem() returns a clone, so setting the display copy to one item leaves
                    // the shop's stored trade amount alone.
                    drop.setAmount(1);
                    shop.droppedItem = shop.location.getWorld().dropItem(shop.location.clone().add(0, 1, 0), drop);
                    // An Integer.MAX_VALUE pickup delay keeps players from picking up the display
                    // item.
                    shop.droppedItem.setPickupDelay(Integer.MAX_VALUE);
                    Bukkit.getServer().getScheduler().runTaskLater(ChestShops.getInstance(), new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // One tick later the item is stopped and moved to the centre of the
                            // block above the chest (0.5 on x and z), since it was dropped at the
                            // block corner.
                            shop.droppedItem.setVelocity(new Vector());
                            shop.droppedItem.teleport(shop.location.clone().add(0.5, 1, 0.5));
                        }
                    }, 1L);
                }
            }
        }
        new ChestShopCMD();
    }

    @Override
    public void onDisable()
    {
        if (ChestShops.getAPI().getShops() != null)
        {
            for (final ChestShop shop : ChestShops.getAPI().getShops())
            {
                if (shop != null)
                {
                    shop.droppedItem.remove();
                }
            }
        }
    }

    private boolean setupEconomy()
    {
        final RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
        {
            this.economy = economyProvider.getProvider();
        }
        return this.economy != null;
    }

    public static ChestShops getInstance()
    {
        return ChestShops.instance;
    }

    public static ChestShopsAPI getAPI()
    {
        return ChestShops.api;
    }
}
