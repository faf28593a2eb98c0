/*
 * Stores named places in locations.yml. setLocation writes a place's world name, coordinates, yaw
 * and pitch as six keys under the given name, and getLocation rebuilds a Location from the same
 * keys. Changes stay in the in-memory cfg until saveFile, and loadFile must run before either
 * call; no default is shipped, so cfg starts empty.
 */
package net.pelnovia.suro.utils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Places from locations.yml, each stored as NAME.World, .X, .Y, .Z, .Yaw and .Pitch.
 */
public class LocationManager {

    private static File file;
    public static FileConfiguration cfg;

    public static void loadFile() {
        file = FileUtils.getFile("locations.yml", false);
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    public static void saveFile() {
        FileUtils.save(cfg, file);
    }

    public static Location getLocation(String name) {
        // Yaw and pitch come back as doubles and are narrowed to float, and a name that was never
        // stored reads 0 for each number.
        return new Location(Bukkit.getWorld(cfg.getString(name + ".World")), cfg.getDouble(name + ".X"), cfg.getDouble(name + ".Y"), cfg.getDouble(name + ".Z"), (float) cfg.getDouble(name + ".Yaw"), (float) cfg.getDouble(name + ".Pitch"));
    }

    public static void setLocation(String name, Location loc) {
        cfg.set(name + ".World", loc.getWorld().getName());
        cfg.set(name + ".X", loc.getX());
        cfg.set(name + ".Y", loc.getY());
        cfg.set(name + ".Z", loc.getZ());
        cfg.set(name + ".Yaw", loc.getYaw());
        cfg.set(name + ".Pitch", loc.getPitch());
    }

}
