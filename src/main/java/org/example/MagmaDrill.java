/*
 * Makes any pickaxe break a 3x3 square of blocks and smelt what drops, once an anvil has combined
 * it with a crafted book. The craftable book, the anvil check and the break handler all recognise
 * the item by the LORE_NAME lore line, which the anvil copies onto the pickaxe. On a break,
 * onBlockBreak picks a plane from where the player looks and collects eight neighbours that pass
 * isMineable. It fires a separate BlockBreakEvent for each neighbour and uses the breakingArea
 * flag so those events do not start new area breaks. smeltAndDrop then replaces each block's drops
 * with their smelted forms.
 */
package org.example;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MagmaDrill extends JavaPlugin implements Listener {

    // Универсальная метка для проверки
    private static final String LORE_NAME = ChatColor.GOLD + "Magma Drill";
    private static final int MODEL_ID = 1001; // ID для ресурспака

    // Флаг: идёт обработка дополнительных блоков вокруг центрального
    private boolean breakingArea = false;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        registerCraftingRecipe();
        getLogger().info("MagmaDrill work!");
    }

    private void registerCraftingRecipe() {
        // Регистрируем ключ рецепта
        NamespacedKey key = new NamespacedKey(this, "magma_drill_book");
        // An unchanged key would otherwise still be registered when addRecipe runs after a reload.
        if (getServer().getRecipe(key) != null) getServer().removeRecipe(key); // Удаляем старый для перезагрузки

        ItemStack resultBook = getMagmaBookItem();
        ShapedRecipe recipe = new ShapedRecipe(key, resultBook);

        // All nine grid cells are used, so the recipe needs the full 3x3 crafting table grid, with
        // each letter bound to one ingredient below.
        recipe.shape("RIL", "CBS", "FPM");

        recipe.setIngredient('R', Material.BLAZE_ROD);
        recipe.setIngredient('I', Material.NETHERITE_INGOT);
        recipe.setIngredient('L', Material.LAVA_BUCKET);
        recipe.setIngredient('C', Material.MAGMA_CREAM);
        recipe.setIngredient('B', Material.BOOK);
        recipe.setIngredient('S', Material.NETHER_STAR);
        recipe.setIngredient('F', Material.FIRE_CHARGE);
        recipe.setIngredient('P', Material.BLAZE_POWDER);
        recipe.setIngredient('M', Material.MAGMA_BLOCK);

        getServer().addRecipe(recipe);
    }

    private ItemStack getMagmaBookItem() {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta = book.getItemMeta();

        meta.setDisplayName(ChatColor.RED + "Ancient Book of Magma");

        List<String> lore = new ArrayList<>();
        // isMagmaBook only looks for this exact line, colour code included, anywhere in the lore.
        lore.add(LORE_NAME); // Внутренняя метка
        lore.add(ChatColor.GRAY + "\nCombine with a pickaxe in the anvil!");
        meta.setLore(lore);

        meta.setCustomModelData(MODEL_ID);

        meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        book.setItemMeta(meta);

        return book;
    }

    @EventHandler
    public void onAnvilPrepare(PrepareAnvilEvent event) {
        // Slot 0 is the left anvil input and slot 1 the right one.
        ItemStack first = event.getInventory().getItem(0);
        ItemStack second = event.getInventory().getItem(1);

        // Логика инструмента + книга
        if (first != null && second != null) {
            // Проверка "слота" на примитивном уровне
            if (first.getType().name().endsWith("_PICKAXE") && isMagmaBook(second)) {

                // Only the clone gets the tag, so the pickaxe in the input slot stays as it is
                // until the player takes the result.
                ItemStack result = first.clone();
                ItemMeta meta = result.getItemMeta();

                List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();

                // A pickaxe that already carries the tag gets no result set here, so this handler
                // leaves the anvil output as it was.
                if (lore != null && !lore.contains(LORE_NAME)) {
                    lore.add(LORE_NAME);
                    meta.setLore(lore);
                    result.setItemMeta(meta);
                    event.setResult(result);
                    // Sets the cost of this combination to one level.
                    event.getInventory().setRepairCost(1);
                }
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.isCancelled()) return;
        // The BlockBreakEvents fired below reach this handler too; while the flag is set they
        // return here, so one area break never starts another.
        if (breakingArea) return;
        Player p = event.getPlayer();
        ItemStack tool = p.getInventory().getItemInMainHand();

        // An empty main hand has no item meta, so it stops here.
        if (!tool.hasItemMeta() || !tool.getItemMeta().hasLore()) return;

        // Проверка по английской метке
        if (!tool.getItemMeta().getLore().contains(LORE_NAME)) return;

        // Sneaking skips the area effect, and the block then breaks and drops as usual.
        if (p.isSneaking()) return;

        Block centerBlock = event.getBlock();
        List<Block> blocksToBreak = new ArrayList<>();
        // The plane comes from the view direction, not from the face that was actually hit.
        BlockFace face = getTargetBlockFace(p);

        // The loop visits the eight offsets around the centre. Looking down puts (i, j) on x and
        // z, a horizontal square; facing east puts them on y and z, a wall square.
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                if (i == 0 && j == 0) continue;

                Block relative = null;
                if (face == BlockFace.UP || face == BlockFace.DOWN) relative = centerBlock.getRelative(i, 0, j);
                else if (face == BlockFace.EAST || face == BlockFace.WEST) relative = centerBlock.getRelative(0, i, j);
                else if (face == BlockFace.NORTH || face == BlockFace.SOUTH) relative = centerBlock.getRelative(i, j, 0);

                if (relative != null && isMineable(relative.getType())) {
                    blocksToBreak.add(relative);
                }
            }
        }

        // Ломаем дополнительные блоки с авто-плавкой и лутом
        breakingArea = true;
        try {
            for (Block b : blocksToBreak) {
                // Each neighbour gets its own event so other listeners can cancel it. The event
                // does not remove the block, so smeltAndDrop does that.
                BlockBreakEvent areaEvent = new BlockBreakEvent(b, p);
                getServer().getPluginManager().callEvent(areaEvent);
                if (areaEvent.isCancelled()) continue;
                smeltAndDrop(b, tool);
            }
        } finally {
            // The finally block clears the flag even if a listener throws, so area mining is not
            // left switched off.
            breakingArea = false;
        }

        // Главный блок с авто-плавкой
        event.setDropItems(false);
        smeltAndDrop(centerBlock, tool);
    }

    // --- Вспомогательный метод: Авто-плавка ---
    private void smeltAndDrop(Block block, ItemStack tool) {
        // These are the drops for breaking with this tool. The collection is empty when the tool
        // cannot harvest the block.
        Collection<ItemStack> drops = block.getDrops(tool);

        // The block becomes air whether or not it drops anything.
        if (drops.isEmpty()) {
            // Если дропа нет, просто ставим воздух
            block.setType(Material.AIR);
            return;
        }

        for (ItemStack drop : drops) {
            ItemStack smelted = getSmeltedItem(drop);
            // Each stack lands at the block's location with the usual small random scatter.
            block.getWorld().dropItemNaturally(block.getLocation(), smelted);
        }

        block.setType(Material.AIR);
    }

    // --- Вспомогательный метод: Дикт плавки (Material to Material) ---
    private ItemStack getSmeltedItem(ItemStack original) {
        Material type = original.getType();

        switch (type) {
            // Руды железа -> Слиток
            case RAW_IRON:
            case IRON_ORE:
            case DEEPSLATE_IRON_ORE:
                // The stack size carries over; three raw iron become three iron ingots.
                return new ItemStack(Material.IRON_INGOT, original.getAmount());

            // Руды золота -> Слиток
            case RAW_GOLD:
            case GOLD_ORE:
            case DEEPSLATE_GOLD_ORE:
            case NETHER_GOLD_ORE:
                return new ItemStack(Material.GOLD_INGOT, original.getAmount());

            // Руды меди -> Слиток
            case RAW_COPPER:
            case COPPER_ORE:
            case DEEPSLATE_COPPER_ORE:
                return new ItemStack(Material.COPPER_INGOT, original.getAmount());

            // Булыжник -> Камень
            case COBBLESTONE:
            case COBBLED_DEEPSLATE:
                return new ItemStack(Material.STONE, original.getAmount());

            // Древние обломки -> Незеритовый лом
            case ANCIENT_DEBRIS:
                return new ItemStack(Material.NETHERITE_SCRAP, original.getAmount());

            // Песок -> Стекло
            case SAND:
                return new ItemStack(Material.GLASS, original.getAmount());

            // Алмазы и прочее не меняются
            default:
                // The original stack is returned as it is, not a copy.
                return original;
        }
    }

    private BlockFace getTargetBlockFace(Player player) {
        // Pitch runs from -90 looking straight up to 90 looking straight down. A pitch of 60 gives
        // DOWN and a horizontal plane, while 20 falls through to the horizontal facing.
        float pitch = player.getLocation().getPitch();
        if (pitch < -45) return BlockFace.UP;
        if (pitch > 45) return BlockFace.DOWN;
        return player.getFacing();
    }

    private boolean isMagmaBook(ItemStack item) {
        // The cheap type test runs first, so most items are rejected before their meta is read.
        if (item.getType() != Material.ENCHANTED_BOOK) return false;
        if (!item.hasItemMeta()) return false;
        return item.getItemMeta().hasLore() && item.getItemMeta().getLore().contains(LORE_NAME);
    }

    private boolean isMineable(Material mat) {
        // Matching by substring accepts whole families, for example REDSTONE_ORE, STONE_BRICKS,
        // SANDSTONE and SAND.
        String name = mat.name();
        // REINFORCED_DEEPSLATE would pass the DEEPSLATE test, so it has to be excluded by name
        // first.
        return mat != Material.BEDROCK && mat != Material.REINFORCED_DEEPSLATE && mat != Material.AIR &&
                (name.contains("STONE") || name.contains("DEEPSLATE") || name.contains("ORE") ||
                        name.contains("GRANITE") || name.contains("DIORITE") || name.contains("ANDESITE") ||
                        name.contains("NETHERRACK") || name.contains("BASALT") || name.contains("TUFF") ||
                        name.contains("SAND"));
    }
}
