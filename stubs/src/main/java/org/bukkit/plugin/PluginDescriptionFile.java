// Bukkit API stand-in.
package org.bukkit.plugin;

import java.util.*;

@SuppressWarnings("unchecked")
public final class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(Map<String, Object> yaml) { this.yaml = yaml; } // plugin.yml's contents
    /**
     * Unlike Bukkit, a missing name or main is not rejected.
     */
    public String getName() { return (String) yaml.get("name"); }
    public String getMain() { return (String) yaml.get("main"); }
    public List<String> getAuthors() { return (List<String>) yaml.get("authors"); }
    public Map<String, Object> getCommands() { return (Map<String, Object>) yaml.get("commands"); }
}
