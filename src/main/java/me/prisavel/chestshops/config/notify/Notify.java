package me.prisavel.chestshops.config.notify;

import java.util.HashMap;
import java.util.UUID;

import me.prisavel.chestshops.ChestShops;
import me.prisavel.chestshops.api.API;
import me.prisavel.chestshops.chestshop.ChestShop;
import me.prisavel.chestshops.config.Messages;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Used to notify players
 */
public class Notify{

  /**
   * Cache keyed by player UUID.
   */
  private static HashMap<UUID, NotifySettings> settings = new HashMap<>();

  /**
   * Sends a transaction message to a player if necessary
   * @param player player to notify
   * @param packet data about the sale
   */
  public static void notifyTransaction(OfflinePlayer player, NotifyPacket packet){
    NotifySettings settings = getSettings(player.getUniqueId());

    if(settings.checkMessage(NotifySettings.NotifyType.TRANSACTION) || settings.checkMessage(NotifySettings.NotifyType.TRANSACTION, packet.shop)){
      if(!player.isOnline()){
        return;
      }

      // A buying shop buys from the customer, so the customer sold to the owner.
      String base = packet.shop.buying ? Messages.SOMEONE_SOLD.getMessage() : Messages.SOMEONE_BOUGHT.getMessage();

      base = base.replace("$player", packet.from.getName());
      // Price is inserted as Double.toString, e.g. 5.0.
      base = base.replace("$cost", Double.toString(packet.shop.price));
      base = base.replace("$amount", Integer.toString(packet.shop.amount));
      base = base.replace("$item", ((API) ChestShops.getAPI()).getItemName(packet.shop.getItem()));

      Bukkit.getPlayer(player.getUniqueId()).sendMessage(base);
    }
  }

  /**
   * Sends a empty/full notification to a player
   * @param player player to notify
   * @param shop the shop
   * @param empty if shop should be notified as empty
   */
  public static void notifyNotification(OfflinePlayer player, ChestShop shop, boolean empty){
    NotifySettings settings = getSettings(player.getUniqueId());

    if(settings.checkMessage(NotifySettings.NotifyType.NOTIFICATIONS) || settings.checkMessage(NotifySettings.NotifyType.NOTIFICATIONS, shop)){
      if(!player.isOnline()){
        return;
      }

      String base = empty ? Messages.CHEST_SHOP_EMPTY.getMessage() : Messages.CHEST_SHOP_FULL.getMessage();

      Bukkit.getPlayer(player.getUniqueId()).sendMessage(base);
    }
  }

  public static NotifySettings getSettings(Player player){
    return getSettings(player.getUniqueId());
  }

  /**
   * Returns the cached instance or a new one. All state lives in the shared notify.yml config, so
   * a new instance reads the same values.
   */
  public static NotifySettings getSettings(UUID uuid){
    if(settings.containsKey(uuid)){
      return settings.get(uuid);
    }

    return new NotifySettings(uuid);
  }

}
