// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not cancellable, unlike Bukkit's kick event.
 */
public class PlayerKickEvent extends PlayerEvent {
    private final String kickReason;
    private String leaveMessage;

    public PlayerKickEvent(Player playerKicked, String kickReason, String leaveMessage) { super(playerKicked); this.kickReason = kickReason; this.leaveMessage = leaveMessage; }
    public String getReason() { return kickReason; }
    public void setLeaveMessage(String leaveMessage) { this.leaveMessage = leaveMessage; }
}
