// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.plugin;

public interface ServicesManager {
    /** The provider registered for the service, or null. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
