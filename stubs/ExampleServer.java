// The example plays the server: loads the plug-in, crafts the book, uses the anvil, drills a wall.
import static org.bukkit.Material.*;

import java.util.Arrays;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Crafts an item from nine ingredients, anvils it onto a diamond pickaxe, breaks a 3x3 wall's
 * centre with it, and prints the wall and drops.
 */
public class ExampleServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.loadPlugin();
        ItemStack book = server.craftItem(Stream.of(BLAZE_ROD, NETHERITE_INGOT, LAVA_BUCKET, MAGMA_CREAM,
                BOOK, NETHER_STAR, FIRE_CHARGE, BLAZE_POWDER, MAGMA_BLOCK).map(ItemStack::new).toArray(ItemStack[]::new));
        System.out.println("Crafted " + book.getItemMeta().getDisplayName() + " " + book.getItemMeta().getLore());

        ItemStack drill = server.prepareAnvil(new ItemStack(DIAMOND_PICKAXE), book);
        System.out.println("Anvil gave " + drill.getItemMeta().getLore());

        World world = new World();
        Material[] wall = {IRON_ORE, STONE, GOLD_ORE, SAND, ANCIENT_DEBRIS, COPPER_ORE, SANDSTONE, DIRT, DIAMOND_ORE};
        for (int i = 0; i < 9; i++) world.getBlockAt(i % 3 - 1, i / 3 - 1, 0).setType(wall[i]);
        Player player = new Player(server, new Location(0, 0, 2, 180, 0));
        player.getInventory().setItemInMainHand(drill);
        player.breakBlock(world.getBlockAt(0, 0, 0));
        for (int i = 0; i < 9; i++) wall[i] = world.getBlockAt(i % 3 - 1, i / 3 - 1, 0).getType();
        System.out.println("Wall left " + Arrays.toString(wall));
        world.getDropped().forEach(drop -> System.out.println("Dropped " + drop.getType()));
    }
}
