/*
 * A Bukkit event that carries the player and the shop they finished setting up. The instance
 * getHandlers and the static getHandlerList both return one shared HandlerList, so listeners
 * registered through either see every firing.
 */
package me.prisavel.chestshops.events;

import me.prisavel.chestshops.chestshop.ChestShop;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Created when a shop gets its item and is saved
 */
public class ChestShopSetupCompleteEvent extends Event {

  private static final HandlerList handlers = new HandlerList();

  private Player player;
  private ChestShop shop;

  public ChestShopSetupCompleteEvent(Player player, ChestShop shop) {
    this.player = player;
    this.shop = shop;
  }

  public Player getPlayer() {
    return player;
  }

  public ChestShop getShop() {
    return shop;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
