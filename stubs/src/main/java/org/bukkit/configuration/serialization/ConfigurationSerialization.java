// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    /** A later registration of the same alias (a reloaded plugin's class) replaces the earlier one. */
    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    public static String getAlias(Class<?> clazz) {
        SerializableAs as = clazz.getAnnotation(SerializableAs.class);
        return as != null ? as.value() : clazz.getName();
    }

    /** Rebuilds an object through the static deserialize(Map) of the class registered for its "==" alias. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz == null) {
            throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        }
        try {
            return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + alias, e);
        }
    }
}
