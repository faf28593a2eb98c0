// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;

    public Inventory(int size) { items = new ItemStack[size]; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
    public ItemStack[] getContents() { return items.clone(); }

    public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType() == Material.AIR ? null : item; }

    // An item joins the first stack of its type, else the first empty slot.
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int slot = -1;
            for (int i = items.length - 1; i >= 0; i--)
                if (items[i] == null ? slot < 0 || items[slot] == null : items[i].getType() == item.getType()) slot = i;
            // Stacks grow without a size limit and nothing is returned, unlike Bukkit, which caps
            // stacks and returns leftovers.
            if (slot >= 0) items[slot] = new ItemStack(item.getType(), item.getAmount() + (items[slot] == null ? 0 : items[slot].getAmount()));
        }
    }

    @Override public String toString() { return Arrays.stream(items).filter(Objects::nonNull).collect(Collectors.toList()).toString(); }
}
