/*
 * Loads permissions.yml from the plugin's data folder once, when the class loads, creating the
 * folder and file if needed. It writes an example tier when the Permissions section is missing.
 * getShopPermissions wraps each child key of that section in a ShopPerm, which reads from the same
 * shared config.
 */
package me.prisavel.chestshops.permission;

import java.io.File;

import me.prisavel.chestshops.ChestShops;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ShopPermissions
{
	private static File file = new File(ChestShops.getInstance().getDataFolder(), "permissions.yml");
	private static YamlConfiguration config;

	static
	{
		if(!ChestShops.getInstance().getDataFolder().exists())
			ChestShops.getInstance().getDataFolder().mkdirs();

		if(!file.exists())
		{
			try
			{
				file.createNewFile();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		config = YamlConfiguration.loadConfiguration(file);

		// The example is written only when the section is absent, so edited tiers are kept on
		// later loads.
		if(!config.isSet("Permissions"))
		{
			config.set("Permissions.example.permission", "chestshops.15");
			config.set("Permissions.example.shop count", 15);
			try
			{
				config.save(file);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static ShopPerm[] getShopPermissions()
	{
		if(config.isSet("Permissions"))
		{
			ConfigurationSection section = config.getConfigurationSection("Permissions");

			// The array is sized by the number of child keys, and each slot is filled in key
			// order.
			ShopPerm perms[] = new ShopPerm[section.getKeys(false).size()];

			int i = 0;
			for(String key : section.getKeys(false))
			{
				perms[i] = new ShopPerm("Permissions." + key);
				i = i + 1;
			}
			return perms;
		}
		// Callers get null, not an empty array, when there is no Permissions section.
		return null;
	}

	public static Configuration getConfig()
	{
		return config;
	}


}
