// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    void setVelocity(Vector velocity);

    void remove();
}
