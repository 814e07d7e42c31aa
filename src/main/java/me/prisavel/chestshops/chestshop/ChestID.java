/*
 * Wraps a shop id string and owns chest-ids.yml, where each id under Registered maps to its
 * owner's UUID string. randomID reserves a new id and saves at once, and delete drops it again.
 * ChestShop stores its own data in chest.yml under the same id. The file is loaded once, when the
 * class is first used, and that requires the plugin instance to be set.
 */
package me.prisavel.chestshops.chestshop;

import java.io.File;
import java.util.UUID;

import me.prisavel.chestshops.ChestShops;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ChestID
{
    private String string;

    /**
     * Private: ids come only from randomID or, for stored shops, from fromString.
     */
    private ChestID(final String string)
    {
        this.string = string;
    }

    @Override
    public String toString()
    {
        return this.string;
    }

    private static File file;

    private static YamlConfiguration configuration;

    static
    {
        file = new File(ChestShops.getInstance().getDataFolder(), "chest-ids.yml");
        if (!ChestShops.getInstance().getDataFolder().exists())
        {
            ChestShops.getInstance().getDataFolder().mkdirs();
        }
        if (!ChestID.file.exists())
        {
            try
            {
                ChestID.file.createNewFile();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        ChestID.configuration = YamlConfiguration.loadConfiguration(ChestID.file);
    }

    static ChestID fromString(final String string)
    {
        return new ChestID(string);
    }

    public static ChestID randomID(final Player player)
    {
        // Takes the first eight characters of a random UUID and draws again while that id is
        // already registered.
        String id = UUID.randomUUID().toString().substring(0, 8).replace("_", "");
        while (ChestID.configuration.isSet("Registered." + id))
        {
            id = UUID.randomUUID().toString().substring(0, 8).replace("_", "");
        }
        // Saved immediately, so the id counts toward the owner's shop total even before the shop
        // is complete.
        ChestID.configuration.set("Registered." + id, player.getUniqueId().toString());
        try
        {
            ChestID.configuration.save(ChestID.file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new ChestID(id);
    }

    static void delete(final ChestID id)
    {
        ChestID.configuration.set("Registered." + id.toString(), null);
        try
        {
            ChestID.configuration.save(ChestID.file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static YamlConfiguration getConfiguration()
    {
        return ChestID.configuration;
    }
}
