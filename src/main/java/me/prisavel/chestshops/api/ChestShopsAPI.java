/*
 * Contract for shop queries: every shop, a player's shops and count, the permission-based cap,
 * ownership, and lookup by chest or sign location.
 */
package me.prisavel.chestshops.api;

import me.prisavel.chestshops.chestshop.ChestShop;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface ChestShopsAPI
{
    ChestShop[] getShops();

    ChestShop[] getShops(final Player player);

    int getShopCount(final Player player);

    int getMaxShopCount(final Player player);

    boolean belongsTo(final ChestShop shop, final Player player);

    boolean isChestShop(final Location location);

    ChestShop getChestShop(final Location location);
}
