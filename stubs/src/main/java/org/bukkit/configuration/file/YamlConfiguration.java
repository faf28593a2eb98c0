// Bukkit API stand-in: YAML files through SnakeYAML, each ItemStack kept as a marked map.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    private static final String ITEM = ItemStack.class.getName();

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists())
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Object data = copy(new Yaml().load(in), false);
                // A top level that is not a map gives an empty config without any message here,
                // where Bukkit logs a load error.
                if (data instanceof Map)
                    config.root = (Map<String, Object>) data;
            } catch (IOException e) {
                e.printStackTrace();
            }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(copy(root, true), out);
        }
    }

    // A copy of a value for the file (toFile) or from it.
    private static Object copy(Object value, boolean toFile) {
        if (toFile && value instanceof ItemStack) {
            Map<String, Object> item = new LinkedHashMap<>();
            // Only the type and the amount survive a round trip here, while Bukkit's ItemStack
            // serialization also keeps the item meta.
            item.put("==", ITEM);
            item.put("type", ((ItemStack) value).getType().name());
            item.put("amount", ((ItemStack) value).getAmount());
            return item;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (!toFile && ITEM.equals(map.get("==")))
                return new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue());
            Map<String, Object> copy = new LinkedHashMap<>();
            map.forEach((key, child) -> copy.put(String.valueOf(key), copy(child, toFile)));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<?>) value).forEach(child -> copy.add(copy(child, toFile)));
            return copy;
        }
        return value;
    }
}
