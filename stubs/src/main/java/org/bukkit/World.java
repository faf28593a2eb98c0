// Bukkit API stand-in: a world holding its entities, blocks and dropped items.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private Difficulty difficulty = Difficulty.NORMAL;
    private final List<Entity> entities = new ArrayList<>();
    public final Map<String, Block> blocks = new LinkedHashMap<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public Block getBlockAt(Location location) { return blocks.computeIfAbsent(location.toString(), key -> new Block()); }
    public void strikeLightningEffect(Location location) { print("lightning effect", location); }
    public void spawnParticle(Particle particle, Location location, int count) { print(count + " particles " + particle, location); }
    public void print(String what, Location location) { System.out.println("[" + name + "] " + what + " at " + location); }

    public List<Entity> getEntities() {
        entities.removeIf(entity -> !entity.isValid());
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // Every type but ZOMBIE becomes a Firework here, whereas Bukkit spawns the requested type.
        Entity entity = type == EntityType.ZOMBIE ? new Zombie(location) : new Firework(location);
        entities.add(entity);
        print("spawned " + type, location);
        return entity;
    }

    /**
     * This returns nothing and adds no entity, while Bukkit's version spawns an Item and returns
     * it.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item);
        print("dropped " + item, location);
    }
}
