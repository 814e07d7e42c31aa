package me.prisavel.chestshops.settings;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Items shared by the settings windows.
 */
public class Settings
{
	/**
	 * The one back button. Both windows place it and match clicks on it with equals.
	 */
	public static final ItemStack BACK_ARROW = Settings.fastItem(Material.ARROW, ChatColor.GRAY + "Back");

	/**
	 * An item of that material with that display name.
	 */
	public static ItemStack fastItem(final Material material, final String name)
	{
		final ItemStack item = new ItemStack(material);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * The look of a toggle, such as "Transactions", while it is on.
	 */
	public static ItemStack getEnabledItem(final String name)
	{
		return Settings.fastItem(Material.EMERALD_BLOCK, ChatColor.GREEN + name + ": Enabled");
	}

	/**
	 * The look of the same toggle while it is off.
	 */
	public static ItemStack getDisabledItem(final String name)
	{
		return Settings.fastItem(Material.REDSTONE_BLOCK, ChatColor.RED + name + ": Disabled");
	}
}
