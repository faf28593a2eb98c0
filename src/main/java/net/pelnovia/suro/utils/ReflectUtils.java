package net.pelnovia.suro.utils;

import org.bukkit.Bukkit;

public class ReflectUtils {

    // The server's class lies in a package named after its version, e.g. "v1_14_R1" in
    // org.bukkit.craftbukkit.v1_14_R1.
    public static String getVersion() {
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

}
