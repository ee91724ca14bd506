// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player {
    private final Server server;
    private final Location location;
    /**
     * A single main-hand slot, unlike Bukkit's full player inventory.
     */
    private final Inventory inventory = new Inventory(new ItemStack(Material.AIR));
    private boolean sneaking;

    public Player(Server server, Location location) {
        this.server = server;
        this.location = location;
    }

    public Inventory getInventory() { return inventory; }

    public Location getLocation() { return location; }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    // Yaw 0 south, 90 west, 180 north, 270 east: the first four faces.
    public BlockFace getFacing() { return BlockFace.values()[Math.round(location.yaw() / 90) & 3]; }

    // The server's part of a player breaking a block; drops are taken first.
    public void breakBlock(Block block) {
        Collection<ItemStack> drops = block.getDrops(inventory.getItemInMainHand());
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        if (event.isDropItems()) drops.forEach(drop -> block.getWorld().dropItemNaturally(block.getLocation(), drop));
        block.setType(Material.AIR);
    }
}
