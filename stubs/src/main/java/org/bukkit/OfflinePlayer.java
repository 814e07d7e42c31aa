// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean isOnline();
}
