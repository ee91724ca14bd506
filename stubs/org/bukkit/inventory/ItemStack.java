// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public boolean hasItemMeta() { return meta != null; }

    /**
     * Never null, even for AIR, unlike Bukkit.
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }

    /**
     * Null throws here, while Bukkit clears the meta.
     */
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }
}
