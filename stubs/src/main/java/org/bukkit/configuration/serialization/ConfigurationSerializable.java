// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Also needs a static deserialize(Map) that rebuilds the object from this map. */
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
