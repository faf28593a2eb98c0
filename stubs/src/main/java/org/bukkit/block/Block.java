// Bukkit API stand-in: a block with a container inventory of its own.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private Material type = Material.AIR;
    private final Inventory inventory = new Inventory(27);

    public void setType(Material type) { this.type = type; }
    public BlockState getState() { return type == Material.BARREL ? new Barrel(inventory) : type == Material.CHEST ? new Chest(inventory) : new BlockState(); }
    @Override public String toString() { return type + " " + inventory; }
}
