// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** The world "world": all air until something is placed, and the items lying in it. */
class StandInWorld implements World {
    final List<StandInItem> items = new ArrayList<>();
    private final Map<List<Integer>, StandInBlock> blocks = new HashMap<>();
    private final Random random = new Random();

    @Override
    public String getName() {
        return "world";
    }

    /** The same block object for the same place, so blocks compare by identity. */
    @Override
    public StandInBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new StandInBlock(this, x, y, z));
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        StandInItem dropped = new StandInItem(this, location.clone(), item.clone());
        items.add(dropped);
        return dropped;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location.clone().add(0.25 + random.nextDouble() / 2, 0.25 + random.nextDouble() / 2,
                0.25 + random.nextDouble() / 2), item);
    }

    StandInBlock blockAt(String x, String y, String z) {
        return getBlockAt(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(z));
    }
}
