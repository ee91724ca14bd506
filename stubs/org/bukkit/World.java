// Bukkit API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<ItemStack> dropped = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
    }

    /**
     * Only records the item, whereas Bukkit spawns and returns an Item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) { dropped.add(item); }

    public List<ItemStack> getDropped() { return dropped; }
}
