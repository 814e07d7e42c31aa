/*
 * Holds one settings-menu entry: its slot, name, display items and a toggle state that starts
 * true.
 */
package me.prisavel.chestshops.settings;

import me.prisavel.chestshops.config.notify.NotifySettings;

import org.bukkit.inventory.ItemStack;

public class Option
{
	public NotifySettings.NotifyType notifyType;
	public String name;
	public ItemStack enabled;
	public ItemStack disabled;
	public boolean toggled = true;
	public int slot;

	/**
	 * Notify options take their name from the type's key and look up both display items by it.
	 */
	public Option(NotifySettings.NotifyType notifyType, int slot)
	{
		this.notifyType = notifyType;
		this.name = notifyType.key;
		this.enabled = Settings.getEnabledItem(name);
		this.disabled = Settings.getDisabledItem(name);
		this.slot = slot;
	}

	/**
	 * Plain options get only an enabled item, leaving notifyType and disabled null.
	 */
	public Option(String name, int slot, ItemStack item)
	{
		this.name = name;
		this.slot = slot;
		this.enabled = item;
	}
}
