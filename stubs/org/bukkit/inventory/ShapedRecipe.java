// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() { return key; }

    public ItemStack getResult() { return result.clone(); }

    public void shape(String... shape) { this.shape = shape; }

    public void setIngredient(char key, Material ingredient) { ingredients.put(key, ingredient); }

    /**
     * Compares cells in place, so unlike in the game a shifted or mirrored layout never matches.
     */
    public boolean matches(ItemStack[] grid) {
        String cells = String.join("", shape);
        for (int i = 0; i < 9; i++) {
            Material type = grid[i] == null ? Material.AIR : grid[i].getType();
            if (type != ingredients.getOrDefault(cells.charAt(i), Material.AIR)) return false;
        }
        return true;
    }
}
