// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
    private final Inventory inventory;

    Chest(Inventory inventory) { this.inventory = inventory; }
    public Inventory getInventory() { return inventory; }
}
