// Bukkit API stand-in.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    public World getWorld() { return world; }

    public Location getLocation() { return new Location(x, y, z, 0, 0); }

    /**
     * The tool is ignored, unlike in Bukkit, where it decides the drops, so any tool gets this
     * fixed table.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        if (type == Material.AIR) return List.of();
        return List.of(new ItemStack(switch (type) {
            case STONE -> Material.COBBLESTONE;
            case IRON_ORE -> Material.RAW_IRON;
            case GOLD_ORE -> Material.RAW_GOLD;
            case COPPER_ORE -> Material.RAW_COPPER;
            case DIAMOND_ORE -> Material.DIAMOND;
            default -> type;
        }));
    }
}
