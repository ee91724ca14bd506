// Bukkit API stand-in.
package org.bukkit.inventory;

/**
 * Stands in for both player and anvil inventories.
 */
public class Inventory {
    private final ItemStack[] items;
    private int repairCost;

    public Inventory(ItemStack... items) { this.items = items; }

    public ItemStack getItem(int index) { return items[index]; }

    public ItemStack getItemInMainHand() { return items[0]; }

    public void setItemInMainHand(ItemStack item) { items[0] = item; }

    public int getRepairCost() { return repairCost; }

    public void setRepairCost(int repairCost) { this.repairCost = repairCost; }
}
