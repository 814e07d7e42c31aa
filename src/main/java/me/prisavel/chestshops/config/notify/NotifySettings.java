/*
 * Reads and writes players' notification switches in notify.yml, keyed by player UUID. A global
 * switch lives at <uuid>.<type key> and counts as on while unset. A per-shop switch lives at
 * <uuid>.<shop id>.<type key> and counts as off while unset. Each set call stores one value and
 * saves the whole file at once.
 */
package me.prisavel.chestshops.config.notify;

import java.io.File;
import java.util.UUID;

import me.prisavel.chestshops.ChestShops;
import me.prisavel.chestshops.chestshop.ChestShop;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;

public class NotifySettings{

  private static File file = new File(ChestShops.getInstance().getDataFolder(), "notify.yml");
  /**
   * One loaded config is shared by every instance; an instance holds only its UUID.
   */
  private static YamlConfiguration config;

  static{
    if(!ChestShops.getInstance().getDataFolder().exists()){
      ChestShops.getInstance().getDataFolder().mkdirs();
    }

    if(!file.exists()){
      try{
        file.createNewFile();
      }catch(Exception err){
        err.printStackTrace();
      }
    }

    config = YamlConfiguration.loadConfiguration(file);
  }

  public enum NotifyType{

    TRANSACTION("Transactions"),
    NOTIFICATIONS("Notifications");

    public String key;

    NotifyType(String key){
      this.key = key;
    }

  }

  private UUID uuid;

  public NotifySettings(OfflinePlayer offlinePlayer){
    this(offlinePlayer.getUniqueId());
  }

  public NotifySettings(UUID uuid){
    this.uuid = uuid;
  }

  public boolean checkMessage(NotifyType type){
    // Example: no "Transactions" entry for a player returns true, so they get transaction messages
    // until they turn them off.
    if(!config.isSet(uuid.toString() + "." + type.key)){
      return true;
    }

    return config.getBoolean(uuid.toString() + "." + type.key);
  }

  public boolean checkMessage(NotifyType type, ChestShop shop){
    // Unlike the global check, an unset per-shop value returns false.
    if(!config.isSet(uuid.toString() + "." + shop.id.toString() + "." + type.key)){
      return false;
    }

    return config.getBoolean(uuid.toString() + "." + shop.id.toString() + "." + type.key);
  }

  public void set(NotifyType type, boolean enable){
    config.set(uuid.toString() + "." + type.key, enable);

    try{
      config.save(file);
    }catch(Exception err){
      err.printStackTrace();
    }
  }

  public void set(NotifyType type, ChestShop shop, boolean enable){
    config.set(uuid.toString() + "." + shop.id.toString() + "." + type.key, enable);

    try{
      config.save(file);
    }catch(Exception err){
      err.printStackTrace();
    }
  }

}
