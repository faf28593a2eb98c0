// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private String customName;
    private boolean customNameVisible, removed;

    public Entity(Location location) { this.location = location.clone(); }
    public UUID getUniqueId() { return uniqueId; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Teleporting always succeeds here, even for a removed entity; Bukkit's teleport can return
     * false.
     */
    public boolean teleport(Location location) { this.location = location.clone(); return true; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
    public void remove() { removed = true; }
    public boolean isValid() { return !removed; }
    @Override public String toString() { return getClass().getSimpleName() + (customNameVisible ? " " + customName : "") + " at " + getWorld().getName() + " " + location; }
}
