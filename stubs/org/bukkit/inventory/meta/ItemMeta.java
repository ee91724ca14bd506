// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public boolean hasLore() { return lore != null; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore; }

    public int getCustomModelData() { return customModelData; }

    public void setCustomModelData(Integer data) { customModelData = data; }

    /**
     * Stores nothing, while Bukkit adds the enchantment.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {}

    /**
     * Flags are dropped, while Bukkit keeps them.
     */
    public void addItemFlags(ItemFlag... itemFlags) {}

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = lore;
        copy.customModelData = customModelData;
        return copy;
    }
}
