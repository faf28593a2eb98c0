// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Barrel extends BlockState {
    private final Inventory inventory;

    Barrel(Inventory inventory) { this.inventory = inventory; }
    public Inventory getInventory() { return inventory; }
}
