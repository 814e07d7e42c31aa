/*
 * Reads one permission tier's node and shop-count limit from the shared permissions config under a
 * path.
 */
package me.prisavel.chestshops.permission;

public class ShopPerm
{
	private String path;
	public ShopPerm(String path)
	{
		this.path = path;
	}

	public int getMaxShopCount()
	{
		return ShopPermissions.getConfig().getInt(path + ".shop count");
	}

	public String getPermission()
	{
		return ShopPermissions.getConfig().getString(path + ".permission");
	}
}
