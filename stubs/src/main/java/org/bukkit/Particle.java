// Bukkit API stand-in.
package org.bukkit;

public enum Particle { EXPLOSION_NORMAL }
