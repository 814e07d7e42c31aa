/*
 * Bukkit event carrying the shop being destroyed and the player who broke it.
 */
package me.prisavel.chestshops.events;

import me.prisavel.chestshops.chestshop.ChestShop;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Created when a shop is destroyed
 */
public class ChestShopDestroyEvent extends Event {

  /**
   * Bukkit finds listeners through the static getHandlerList, so one list is shared by all
   * instances of this event.
   */
  private static final HandlerList handlers = new HandlerList();

  private Player breaker;
  private ChestShop shop;

  public ChestShopDestroyEvent(ChestShop shop, Player breaker) {
    this.breaker = breaker;
    this.shop = shop;
  }

  public Player getPlayer() {
    return breaker;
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
