// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, BARREL, CHEST, DIAMOND, IRON_SWORD, BREAD, ROTTEN_FLESH }
