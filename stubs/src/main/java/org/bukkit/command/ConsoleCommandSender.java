// Bukkit API stand-in: the console, which holds every permission.
package org.bukkit.command;

import java.util.*;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override public boolean hasPermission(String name) { return true; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[console] " + message);
    }
}
