// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent {
    private final Inventory inventory;
    /**
     * Starts null, while Bukkit's carries the vanilla anvil result.
     */
    private ItemStack result;

    public PrepareAnvilEvent(ItemStack first, ItemStack second) { inventory = new Inventory(first, second); }

    public Inventory getInventory() { return inventory; }

    public ItemStack getResult() { return result; }

    public void setResult(ItemStack result) { this.result = result; }
}
