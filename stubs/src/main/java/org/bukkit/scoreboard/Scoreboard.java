// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    @Override public String toString() { return objectives.toString(); }

    /**
     * Duplicate names are accepted here; Bukkit throws on them.
     */
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives)
            if (objective.getDisplaySlot() == slot) return objective;
        return null;
    }
}
