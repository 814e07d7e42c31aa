package me.prisavel.chestshops.events;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.material.Sign;

/**
 * Created when a player link a sign to a chest
 */
public class ChestShopCreateEvent extends Event {

  private static final HandlerList handlers = new HandlerList();

  private Player player;
  private Sign sign;
  private Block signBlock;
  private boolean admin;

  /**
   * Non-admin shop.
   */
  public ChestShopCreateEvent(Player player, Block signBlock, Sign sign) {
    this(player, signBlock, sign, false);
  }

  public ChestShopCreateEvent(Player player, Block signBlock, Sign sign, boolean admin) {
    this.player = player;
    this.sign = sign;
    this.signBlock = signBlock;
    this.admin = admin;
  }

  /**
   * Used to see if shop was a admin shop
   * @return if shop was admin shop
   */
  public boolean isAdmin() {
    return admin;
  }

  /**
   * Used to get the sign block
   * @return sign block
   */
  public Block getSignBlock() {
    return signBlock;
  }

  /**
   * Used to get the player who created the shop
   * @return player who created shop
   */
  public Player getPlayer() {
    return player;
  }

  /**
   * Used to get the sign
   * @return sign inputted
   */
  public Sign getSign() {
    return sign;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  /**
   * Bukkit requires this static accessor on every event class, returning the same list as
   * getHandlers.
   */
  public static HandlerList getHandlerList() {
    return handlers;
  }
}
