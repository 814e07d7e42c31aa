// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers each @EventHandler method of the listener with its event's HandlerList. */
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
