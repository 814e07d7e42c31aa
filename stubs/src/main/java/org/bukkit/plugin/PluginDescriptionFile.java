// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: the plugin's name, its main class and its commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final Map<String, Object> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        this.name = (String) map.get("name");
        this.main = (String) map.get("main");
        Map<String, Object> declared = (Map<String, Object>) map.get("commands");
        this.commands = declared == null ? new LinkedHashMap<>() : declared;
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Object> getCommands() {
        return commands;
    }
}
