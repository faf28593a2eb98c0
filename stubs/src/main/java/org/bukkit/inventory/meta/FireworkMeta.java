// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.FireworkEffect;

public class FireworkMeta {
    private final List<FireworkEffect> effects = new ArrayList<>();

    public void addEffect(FireworkEffect effect) { effects.add(effect); }
    /**
     * Live list here; Bukkit returns a copy.
     */
    public List<FireworkEffect> getEffects() { return effects; }
}
