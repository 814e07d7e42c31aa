// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The handlers of one event class; every list is known here, so that a listener or plugin can leave them all. */
public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();

    private final List<RegisteredListener> handlers = new ArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    public void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    /** A copy, by priority, in registration order within one. */
    public RegisteredListener[] getRegisteredListeners() {
        List<RegisteredListener> sorted = new ArrayList<>(handlers);
        sorted.sort(Comparator.comparing(RegisteredListener::getPriority));
        return sorted.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : allLists) {
            list.handlers.removeIf(h -> h.getListener() == listener);
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) {
            list.handlers.removeIf(h -> h.getPlugin() == plugin);
        }
    }
}
