// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
    public enum RegainReason { REGEN, SATIATED, EATING, MAGIC }

    private final RegainReason regainReason;
    private boolean cancelled;

    /**
     * No healed amount here, unlike Bukkit's getAmount.
     */
    public EntityRegainHealthEvent(Entity entity, RegainReason regainReason) { super(entity); this.regainReason = regainReason; }
    public RegainReason getRegainReason() { return regainReason; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
