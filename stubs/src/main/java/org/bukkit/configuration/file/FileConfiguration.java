// Bukkit API stand-in: values under dotted paths in nested maps.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;
    public boolean contains(String path) { return get(path) != null; }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public int getInt(String path) { return (int) getDouble(path); }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    // A null value removes the path.
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) return;
                section.put(keys[i], child = new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
    public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }
    public List<?> getList(String path) { return get(path) instanceof List ? (List<?>) get(path) : null; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element is turned to text here, while Bukkit's getStringList keeps only strings
        // and primitive wrappers and skips other values such as maps.
        if (getList(path) != null)
            for (Object value : getList(path)) list.add(String.valueOf(value));
        return list;
    }
}
