/*
 * Holds one shop's state and stores it in chest.yml, keyed by its ChestID, through Bukkit's
 * configuration serialization. serialize writes every number and flag as a string except
 * adminShop, and deserialize parses them back, defaulting adminShop to false when the key is
 * absent. save and delete each rewrite the whole file. droppedItem is the floating display entity
 * and is never stored. The file is loaded when the class is first used and needs the plugin
 * instance.
 */
package me.prisavel.chestshops.chestshop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.prisavel.chestshops.ChestShops;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

@SerializableAs("ChestShop")
public class ChestShop implements ConfigurationSerializable
{
    public UUID belongsTo;

    public ChestID id;

    public Location location;

    public Location signLocation;

    /**
     * Read through getItem, which applies the trade amount, and set through setItem, which stores
     * a copy.
     */
    protected ItemStack item;

    public double price;

    public boolean buying;

    public int amount;

    public boolean adminShop;

    public Item droppedItem;

    private static File file;

    private static YamlConfiguration configuration;

    static
    {
        ChestShop.file = new File(ChestShops.getInstance().getDataFolder(), "chest.yml");
        if (!ChestShops.getInstance().getDataFolder().exists())
        {
            ChestShops.getInstance().getDataFolder().mkdirs();
        }
        if (!ChestShop.file.exists())
        {
            try
            {
                ChestShop.file.createNewFile();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        ChestShop.configuration = YamlConfiguration.loadConfiguration(ChestShop.file);
    }

    public ChestShop()
    {
        this.adminShop = false;
    }

    @Override
    public Map<String, Object> serialize()
    {
        final Map<String, Object> items = new HashMap<String, Object>();
        // belongsTo, id, both locations and item must be non-null before saving.
        items.put("belongsTo", this.belongsTo.toString());
        items.put("id", this.id.toString());
        items.put("signLocation", this.signLocation.serialize());
        items.put("location", this.location.serialize());
        items.put("item", this.item.serialize());
        items.put("price", Double.toString(this.price));
        items.put("buying", Boolean.toString(this.buying));
        items.put("amount", Integer.toString(this.amount));
        items.put("adminShop", this.adminShop);
        return items;
    }

    public void save()
    {
        // Stores the object itself; it becomes a map through serialize when the file is written.
        ChestShop.configuration.set(this.id.toString(), this);
        try
        {
            ChestShop.configuration.save(ChestShop.file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void delete()
    {
        ChestShop.configuration.set(this.id.toString(), null);
        // Also drops the id from chest-ids.yml, which saves that file, and removes the display
        // item if one was spawned.
        ChestID.delete(this.id);
        if (this.droppedItem != null)
        {
            this.droppedItem.remove();
        }
        try
        {
            ChestShop.configuration.save(ChestShop.file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public ItemStack getItem()
    {
        // Sets the trade amount on the stored stack, then hands out a copy, so callers can change
        // the result freely.
        this.item.setAmount(this.amount);
        return this.item.clone();
    }

    public boolean isAdminShop()
    {
        return this.adminShop;
    }

    public void setItem(final ItemStack itemStack)
    {
        this.item = itemStack.clone();
    }

    public static ChestShop deserialize(final Map<String, Object> items)
    {
        final ChestShop shop = new ChestShop();
        // serialize wrote these values as strings, so each is cast to String and parsed; only
        // adminShop is stored as a Boolean.
        shop.belongsTo = UUID.fromString((String) items.get("belongsTo"));
        shop.id = ChestID.fromString((String) items.get("id"));
        shop.location = Location.deserialize((Map<String, Object>) items.get("location"));
        shop.signLocation = Location.deserialize((Map<String, Object>) items.get("signLocation"));
        shop.item = ItemStack.deserialize((Map<String, Object>) items.get("item"));
        shop.price = Double.valueOf((String) items.get("price"));
        shop.buying = Boolean.valueOf((String) items.get("buying"));
        shop.amount = Integer.valueOf((String) items.get("amount"));
        // Entries written without adminShop keep the constructor's false.
        if (items.containsKey("adminShop"))
        {
            shop.adminShop = (Boolean) items.get("adminShop");
        }
        return shop;
    }

    public static YamlConfiguration getConfiguration()
    {
        return ChestShop.configuration;
    }
}
