// Bukkit API stand-in: tasks wait until the host's clock reaches their tick.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private long now;
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();

    public void runTaskLater(Plugin plugin, Runnable task, long delay) { tasks.put(task, now + delay); }

    // Called by the host: the clock moves on and the tasks due by then run, earliest first.
    public void tick(long ticks) {
        now += ticks;
        List<Map.Entry<Runnable, Long>> due = new ArrayList<>(tasks.entrySet());
        due.removeIf(task -> task.getValue() > now);
        due.sort(Map.Entry.comparingByValue());
        for (Map.Entry<Runnable, Long> task : due) {
            tasks.remove(task.getKey());
            task.getKey().run();
        }
    }
}
