/*
 * Builds the named iron, diamond and netherite shovels in init() and shares them through static
 * fields, which stay null until init() runs.
 */
package Elneria.dirtisOP;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {

    public static ItemStack lvl2Shovel;
    public static ItemStack lvl3Shovel;
    public static ItemStack lvl4Shovel;

    public static void init() {
        lvl2Shovel = createShovel(Material.IRON_SHOVEL, "Iron OP Shovel");
        lvl3Shovel = createShovel(Material.DIAMOND_SHOVEL, "Diamond OP Shovel");
        lvl4Shovel = createShovel(Material.NETHERITE_SHOVEL, "Netherite OP Shovel");
    }

    private static ItemStack createShovel(Material material, String name) {
        ItemStack shovel = new ItemStack(material);
        // getItemMeta gives a copy, so the renamed meta must be set back for the name to stick.
        ItemMeta meta = shovel.getItemMeta();
        meta.setDisplayName(name);
        shovel.setItemMeta(meta);
        return shovel;
    }
}
