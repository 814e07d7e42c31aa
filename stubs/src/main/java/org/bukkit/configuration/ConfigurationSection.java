// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.configuration;

import java.util.Set;

/** Values under dotted paths: "a.b" is key b of the section under key a. */
public interface ConfigurationSection {
    Object get(String path);

    /** Sets the value, making the sections on the way; null removes it. */
    void set(String path, Object value);

    boolean isSet(String path);

    String getString(String path);

    int getInt(String path);

    boolean getBoolean(String path);

    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);
}
