// Bukkit API stand-in.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();

    public JavaPlugin loadPlugin() throws Exception {
        Properties description = new Properties();
        description.load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description.getProperty("name"));
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public ShapedRecipe getRecipe(NamespacedKey key) { return recipes.get(key); }

    /**
     * Returns nothing, where Bukkit's removeRecipe reports whether a recipe was removed.
     */
    public void removeRecipe(NamespacedKey key) { recipes.remove(key); }

    public void addRecipe(ShapedRecipe recipe) {
        if (recipes.putIfAbsent(recipe.getKey(), recipe) != null) throw new IllegalStateException("Duplicate recipe " + recipe.getKey());
    }

    // A 3x3 grid, row by row.
    public ItemStack craftItem(ItemStack[] grid) {
        for (ShapedRecipe recipe : recipes.values()) {
            if (recipe.matches(grid)) return recipe.getResult();
        }
        return null;
    }

    // The result a survival player can take: none at a repair cost of 0.
    public ItemStack prepareAnvil(ItemStack first, ItemStack second) {
        PrepareAnvilEvent event = new PrepareAnvilEvent(first, second);
        pluginManager.callEvent(event);
        return event.getInventory().getRepairCost() > 0 ? event.getResult() : null;
    }
}
