// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task once, delay ticks from now. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
