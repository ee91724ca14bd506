/*
 * Tests the MagmaDrill plug-in on the stub server: crafting the book from a fixed nine-item grid,
 * marking a diamond pickaxe with it at the anvil, and breaking blocks with the marked pickaxe.
 * JUnit makes a new instance for each test, so each test gets its own Server, a freshly enabled
 * plug-in and an empty World. The drilling tests go through breakCentre, which lays a 3x3x3 iron
 * ore cube, breaks its centre as a player would and returns the dropped types in order.
 */
package org.example;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class MagmaDrillTest {
    /**
     * Row by row, so index 4, the centre cell, is the BOOK.
     */
    private static final ItemStack[] RECIPE = Stream.of(BLAZE_ROD, NETHERITE_INGOT, LAVA_BUCKET, MAGMA_CREAM,
            BOOK, NETHER_STAR, FIRE_CHARGE, BLAZE_POWDER, MAGMA_BLOCK).map(ItemStack::new).toArray(ItemStack[]::new);

    private final Server server = new Server();
    /**
     * loadPlugin reads /plugin.yml, builds the main class by reflection and calls onEnable once.
     */
    private final MagmaDrill plugin = (MagmaDrill) server.loadPlugin();
    private final World world = new World();

    /**
     * Declared because loadPlugin throws checked exceptions from reading the resource and from
     * reflection.
     */
    MagmaDrillTest() throws Exception {}

    /**
     * Null when the plug-in sets no anvil result or leaves the repair cost at 0.
     */
    private ItemStack drill() { return server.prepareAnvil(new ItemStack(DIAMOND_PICKAXE), server.craftItem(RECIPE)); }

    /**
     * Maps 0..26 onto x, y and z in -1..1 with x changing fastest: i = 13 gives (0, 0, 0), and
     * 9..17 is the z = 0 wall.
     */
    private Block cube(int i) { return world.getBlockAt(i % 3 - 1, i / 3 % 3 - 1, i / 9 - 1); }

    // A cube of IRON_ORE with the wall z = 0 laid over it; a player at z = 2 facing north breaks its centre.
    private List<Material> breakCentre(float pitch, boolean sneaking, ItemStack tool, Material... wall) {
        IntStream.range(0, 27).forEach(i -> cube(i).setType(IRON_ORE));
        IntStream.range(0, wall.length).forEach(i -> cube(i + 9).setType(wall[i]));
        world.getDropped().clear();
        // Yaw 180 makes getFacing give NORTH, since round(180 / 90) & 3 = 2.
        Player player = new Player(server, new Location(0, 0, 2, 180, pitch));
        player.setSneaking(sneaking);
        player.getInventory().setItemInMainHand(tool);
        player.breakBlock(cube(13));
        return world.getDropped().stream().map(ItemStack::getType).toList();
    }

    @Test
    void enableRegistersTheListenerAndTheRecipeOnceAcrossReloads() {
        // The stub's addRecipe throws on a repeated key, so this passes only if a second enable
        // does not add the recipe again.
        plugin.onEnable(); // a reload
        assertNotNull(server.craftItem(RECIPE));
        assertNotNull(drill());
    }

    @Test
    void recipeCraftsTheBookAndNothingElse() {
        ItemStack book = server.craftItem(RECIPE);
        ItemMeta meta = book.getItemMeta();
        assertEquals("§cAncient Book of Magma", meta.getDisplayName());
        assertTrue(meta.getLore().contains("§6Magma Drill"));
        assertEquals(1001, meta.getCustomModelData());
        ItemStack[] swapped = RECIPE.clone();
        // Swapping the centre BOOK for DIRT must match no recipe.
        swapped[4] = new ItemStack(DIRT);
        assertNull(server.craftItem(swapped));
    }

    @Test
    void anvilMarksOnlyAnUnmarkedPickaxeWithTheBook() {
        ItemStack pickaxe = new ItemStack(DIAMOND_PICKAXE);
        ItemStack book = server.craftItem(RECIPE);
        ItemStack result = server.prepareAnvil(pickaxe, book);
        assertTrue(result.getItemMeta().getLore().contains("§6Magma Drill"));
        // The anvil result must be a copy, because the input pickaxe keeps no meta.
        assertFalse(pickaxe.hasItemMeta());
        assertNull(server.prepareAnvil(result, book));
        assertNull(server.prepareAnvil(pickaxe, result));
        assertNull(server.prepareAnvil(new ItemStack(DIAMOND_SWORD), book));
        assertNull(server.prepareAnvil(pickaxe, new ItemStack(ENCHANTED_BOOK)));
    }

    @Test
    void drillBreaksTheMineableSquareFacingThePlayerAndDropsSmeltedItems() {
        // SAND and STONE give GLASS and STONE, their smelted forms, while DIRT,
        // REINFORCED_DEEPSLATE and AIR give nothing.
        assertEquals(List.of(IRON_INGOT, GLASS, STONE, GOLD_INGOT, DIAMOND, NETHERITE_SCRAP),
                breakCentre(0, false, drill(), IRON_ORE, STONE, GOLD_ORE, SAND, ANCIENT_DEBRIS, DIAMOND_ORE, DIRT, REINFORCED_DEEPSLATE, AIR));
    }

    @Test
    void drillBranchesOnSneakingTheMarkerThePitchAndCancelledNeighbours() {
        // Sneaking gives only the centre's plain stub drop, RAW_IRON, unsmelted.
        assertEquals(List.of(RAW_IRON), breakCentre(0, true, drill()));
        ItemStack unmarked = new ItemStack(DIAMOND_PICKAXE);
        ItemMeta meta = unmarked.getItemMeta();
        meta.setLore(List.of("Sharp"));
        unmarked.setItemMeta(meta);
        assertEquals(List.of(RAW_IRON), breakCentre(0, false, unmarked));
        // Pitch 60 turns the square horizontal: the nine y = 0 blocks drop, among them cube(23) at
        // (1, 0, 1).
        assertEquals(9, breakCentre(60, false, drill()).size());
        assertEquals(AIR, cube(23).getType());

        // The expected count of 8 needs the drill to raise a break event for each neighbour and to
        // skip the one this listener cancels, cube(14) at (1, 0, 0).
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void cancel(BlockBreakEvent event) { event.setCancelled(event.getBlock() == cube(14)); }
        }, plugin);
        assertEquals(8, breakCentre(0, false, drill()).size());
        assertEquals(IRON_ORE, cube(14).getType());
    }
}
