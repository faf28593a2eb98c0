// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    private final String displayName;
    private DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(String displayName) { this.displayName = displayName; }
    public DisplaySlot getDisplaySlot() { return slot; }
    /**
     * Unlike Bukkit, another objective can keep the same slot.
     */
    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public Score getScore(String entry) { return new Score(this, entry); }
    @Override public String toString() { return slot + " " + displayName + " " + scores; }
}
