// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.event;

public abstract class Event {
    /** Each event class also has a static getHandlerList() returning the same list. */
    public abstract HandlerList getHandlers();
}
