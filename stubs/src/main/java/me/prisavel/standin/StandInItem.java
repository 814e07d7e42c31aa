// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** An item lying in the world. Nothing moves here: velocity has no effect, and no player walks over items. */
class StandInItem implements Item {
    private final StandInWorld world;
    private final ItemStack stack;
    private Location location;
    private int pickupDelay = 10;

    StandInItem(StandInWorld world, Location location, ItemStack stack) {
        this.world = world;
        this.location = location;
        this.stack = stack;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public void setVelocity(Vector velocity) {
    }

    @Override
    public void remove() {
        world.items.remove(this);
    }

    @Override
    public ItemStack getItemStack() {
        return stack.clone();
    }

    @Override
    public int getPickupDelay() {
        return pickupDelay;
    }

    @Override
    public void setPickupDelay(int delay) {
        pickupDelay = delay;
    }
}
