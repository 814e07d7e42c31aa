/*
 * Pairs a shop with the customer of one transaction for Notify's messages.
 */
package me.prisavel.chestshops.config.notify;

import me.prisavel.chestshops.chestshop.ChestShop;

import org.bukkit.entity.Player;

public class NotifyPacket{

  public ChestShop shop;
  public Player from;

  public NotifyPacket(ChestShop shop, Player from){
    this.shop = shop;
    this.from = from;
  }
}
