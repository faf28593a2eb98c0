// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Unlike Bukkit, setting the meta also prints the effects.
 */
public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location location) { super(location); }
    public FireworkMeta getFireworkMeta() { return meta; }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
        getWorld().print("firework " + meta.getEffects(), getLocation());
    }
}
