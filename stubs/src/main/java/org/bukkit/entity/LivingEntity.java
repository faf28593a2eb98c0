// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.potion.*;

public class LivingEntity extends Entity {
    private double health = 20;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(Location location) { super(location); }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    public double getMaxHealth() { return 20; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; } // the host's, before a death event
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }
    public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    // Without force, an effect of the same type stays and the new one is refused.
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (!force && effects.containsKey(effect.getType())) return false;
        effects.put(effect.getType(), effect);
        return true;
    }
}
