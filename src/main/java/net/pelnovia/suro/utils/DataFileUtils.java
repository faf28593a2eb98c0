package net.pelnovia.suro.utils;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The game's state from data.yml: Started, Players, Kills, GameCounts and ZombieDrops.
 */
public class DataFileUtils {

    private static File file;
    public static FileConfiguration cfg;

    public static void loadFile() {
        file = FileUtils.getFile("data.yml", true);
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    public static void saveFile() {
        FileUtils.save(cfg, file);
    }

}
