// Bukkit API stand-in.
package org.bukkit.potion;

public class PotionEffectType {
    /**
     * Only two of Bukkit's effect types.
     */
    public static final PotionEffectType GLOWING = new PotionEffectType("GLOWING"), SLOW = new PotionEffectType("SLOW");
    private final String name;

    private PotionEffectType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
