/*
 * Turns dirt-like blocks broken with a qualifying shovel into random loot, and every so often sets
 * off a delayed trap on the player. onBreak works out a tier from the held shovel: a wooden shovel
 * is tier 1, and ItemManager's three custom shovels are tiers 2 to 4. It then counts the break
 * toward the next trap and replaces the normal drops with one item from weighted pools. The break
 * counter, trap threshold and Random are single fields, so every player advances the same trap
 * timer. onEnable calls ItemManager.init before loadRecipes, which builds the upgrade recipes from
 * ItemManager's shovel stacks, and onCraft announces each upgrade.
 */
package Elneria.dirtisOP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Bee;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Serves as both the plugin and its own event listener, so it registers itself in onEnable.
 */
public class DirtIsOP extends JavaPlugin implements Listener {

    /**
     * One generator shared by trap timing, trap choice, loot rolls and book enchantments.
     */
    private final Random random = new Random();
    /**
     * Qualifying breaks since the last trap, counted across all players together.
     */
    private int blocksMined = 0;
    /**
     * A trap fires on the break where blocksMined reaches this value.
     */
    private int nextTrapAt = 0;

    // --- LOOT POOLS ---
    
    // 1. Wood: Neutral.
    private final List<Material> pool1 = Arrays.asList(
            Material.DIRT, Material.COBBLESTONE, Material.GRAVEL, Material.SAND,
            Material.ANDESITE, Material.GRANITE, Material.DIORITE,
            Material.OAK_SAPLING, Material.STICK, Material.OAK_BUTTON,
            Material.APPLE, Material.ROTTEN_FLESH, Material.BONE, Material.SPIDER_EYE,
            Material.STRING, Material.FEATHER, Material.WHEAT_SEEDS,
            Material.BEETROOT_SEEDS, Material.CARROT, Material.POTATO,
            Material.POISONOUS_POTATO, Material.SWEET_BERRIES, 
            Material.SUGAR_CANE, Material.PAPER, Material.COAL, Material.FLINT,
            Material.CLAY_BALL, Material.BOWL, Material.LEATHER, Material.RAW_IRON
    );

    // 2. Iron: Dużo jedzenia (Bread x4, Steak)
    private final List<Material> pool2 = new ArrayList<>(Arrays.asList(
            Material.IRON_INGOT, Material.GOLD_INGOT, Material.REDSTONE, Material.LAPIS_LAZULI, Material.COAL_BLOCK,
            Material.IRON_BARS, Material.IRON_NUGGET, Material.LANTERN, Material.TORCH,
            Material.COOKED_BEEF, Material.PUMPKIN_PIE, Material.CAKE,
            Material.MILK_BUCKET, Material.WATER_BUCKET, Material.LAVA_BUCKET, Material.SADDLE,
            Material.NAME_TAG, Material.LEAD, Material.BOOK, Material.GLASS,
            Material.WHITE_WOOL, Material.RED_WOOL, Material.OAK_LOG,
            Material.CHEST, Material.TNT, Material.DIAMOND,
            Material.BREAD, Material.BREAD, Material.BREAD, Material.BREAD // Sporo chleba
    ));

    // 3. Diamond: Perły i Nether.
    private final List<Material> pool3 = new ArrayList<>(Arrays.asList(
            Material.DIAMOND_BLOCK, Material.EMERALD, Material.GOLD_BLOCK,
            Material.OBSIDIAN, Material.CRYING_OBSIDIAN, Material.NETHERRACK, Material.SOUL_SAND,
            Material.QUARTZ, Material.GLOWSTONE, Material.MAGMA_CREAM, Material.GHAST_TEAR,
            Material.GOLDEN_CARROT, Material.GOLDEN_APPLE, Material.ENCHANTED_BOOK, Material.EXPERIENCE_BOTTLE,
            Material.ANVIL, Material.ENCHANTING_TABLE, Material.BREWING_STAND,
            Material.DIAMOND_SWORD, Material.DIAMOND_PICKAXE, Material.DIAMOND_HELMET, 
            Material.DIAMOND_CHESTPLATE, Material.DIAMOND_LEGGINGS, Material.DIAMOND_BOOTS,
            Material.ENDER_CHEST, Material.ANCIENT_DEBRIS,
            Material.ENDER_PEARL, Material.ENDER_PEARL, Material.ENDER_PEARL,
            Material.BLAZE_ROD, Material.BLAZE_ROD, Material.BLAZE_ROD
    ));

    // 4. Netherite: Elita
    private final List<Material> pool4 = Arrays.asList(Material.NETHERITE_INGOT, Material.NETHERITE_BLOCK,
            Material.NETHERITE_HELMET, Material.NETHERITE_CHESTPLATE, Material.NETHERITE_LEGGINGS, Material.NETHERITE_BOOTS,
            Material.NETHERITE_SWORD, Material.NETHERITE_PICKAXE,
            Material.ENCHANTED_GOLDEN_APPLE, Material.TOTEM_OF_UNDYING, Material.ELYTRA, 
            Material.FIREWORK_ROCKET, Material.BEACON, Material.NETHER_STAR, Material.END_CRYSTAL,
            Material.SHULKER_BOX, Material.TRIDENT, Material.HEART_OF_THE_SEA,
            Material.CONDUIT, Material.CROSSBOW, Material.ENDER_EYE
    );

    @Override
    public void onEnable() {
        ItemManager.init();
        getServer().getPluginManager().registerEvents(this, this);
        // Runs after ItemManager.init because the recipes use the custom shovel stacks as results
        // and ingredients.
        loadRecipes();
        // Sets the first threshold, since nextTrapAt starts at 0 and would otherwise fire on the
        // very first break.
        resetTrapTimer();
        getLogger().info("DirtIsOP: Final Polish Loaded.");
    }

    /**
     * Used at startup and after each trap, so every trap is followed by a fresh random gap.
     */
    private void resetTrapTimer() {
        // Pułapka co 15-30 bloków
        nextTrapAt = random.nextInt(16) + 15;
        // Counting restarts from zero, so a threshold of 22 means the 22nd qualifying break from
        // now triggers the trap.
        blocksMined = 0;
    }

    private void loadRecipes() {
        // Level 2
        NamespacedKey key2 = new NamespacedKey(this, "op_shovel_2");
        ShapedRecipe r2 = new ShapedRecipe(key2, ItemManager.lvl2Shovel);
        // Eight iron ingots around a wooden shovel; the Material ingredient accepts any wooden
        // shovel.
        r2.shape("III", "ISI", "III");
        r2.setIngredient('S', Material.WOODEN_SHOVEL);
        r2.setIngredient('I', Material.IRON_INGOT);
        Bukkit.addRecipe(r2);

        // Level 3
        NamespacedKey key3 = new NamespacedKey(this, "op_shovel_3");
        ShapedRecipe r3 = new ShapedRecipe(key3, ItemManager.lvl3Shovel);
        r3.shape("ODO", "DSD", "ODO");
        // ExactChoice needs the level 2 shovel stack itself, so a plain iron-type shovel cannot
        // stand in for it.
        r3.setIngredient('S', new RecipeChoice.ExactChoice(ItemManager.lvl2Shovel));
        r3.setIngredient('D', Material.DIAMOND);
        r3.setIngredient('O', Material.OBSIDIAN);
        Bukkit.addRecipe(r3);

        // Level 4
        NamespacedKey key4 = new NamespacedKey(this, "op_shovel_4");
        ShapedRecipe r4 = new ShapedRecipe(key4, ItemManager.lvl4Shovel);
        r4.shape("EEE", "NSN", "EEE");
        // Upgrades chain, so a level 4 shovel needs a crafted level 3, which needs a crafted level
        // 2.
        r4.setIngredient('S', new RecipeChoice.ExactChoice(ItemManager.lvl3Shovel));
        r4.setIngredient('N', Material.NETHERITE_INGOT);
        r4.setIngredient('E', Material.ENDER_EYE);
        Bukkit.addRecipe(r4);
    }

    // --- LOGIC ---

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();

        // Blocks other than the six types in isDirt keep their normal drops and don't advance the
        // trap counter.
        if (!isDirt(block.getType())) return;

        ItemStack hand = player.getInventory().getItemInMainHand();
        
        // Cheap name filter that rejects non-shovels before the item-meta comparisons below.
        if (hand.getType() == Material.AIR || !hand.getType().name().contains("SHOVEL")) return;

        // The wooden shovel is matched by type alone, but custom shovels need a matching display
        // name through isSimilar. Any other shovel returns before counting, so its drops stay
        // vanilla.
        int tier = 0;
        if (hand.getType() == Material.WOODEN_SHOVEL) tier = 1;
        else if (isSimilar(hand, ItemManager.lvl2Shovel)) tier = 2;
        else if (isSimilar(hand, ItemManager.lvl3Shovel)) tier = 3;
        else if (isSimilar(hand, ItemManager.lvl4Shovel)) tier = 4;
        else return;

        // Only tiered shovels count; the trap fires on the same break that reaches the threshold,
        // and the loot still drops.
        blocksMined++;
        if (blocksMined >= nextTrapAt) {
            triggerTrap(player, tier);
            resetTrapTimer();
        }

        // Vanilla drops are suppressed even when no custom drop is produced.
        event.setDropItems(false);
        ItemStack drop = getBalancedDrop(tier);
        // getBalancedDrop returns null only for a tier outside 1 to 4 or an empty pool.
        if (drop != null) {
            block.getWorld().dropItemNaturally(block.getLocation(), drop);
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.5f, 1.5f);
        }
    }

    private void triggerTrap(Player player, int tier) {
        // The warning shows at once, while the trap itself lands 20 ticks (one second) later.
        player.sendTitle(ChatColor.RED + "Watch Out!", "", 5, 30, 10);
        
        Bukkit.getScheduler().runTaskLater(this, () -> {
            // The player may have logged out during the delay.
            if (!player.isOnline()) return;
            // Read when the task runs, so the trap lands where the player stands after the delay.
            Location loc = player.getLocation();
            int severity;

            // Tier n rolls a severity uniformly from 1 to n, so only tier 4 can reach case 4, with
            // a 25% chance.
            if (tier == 1) {
                severity = 1;
            } else if (tier == 2) {
                severity = random.nextInt(2) + 1; // 1-2
            } else if (tier == 3) {
                severity = random.nextInt(3) + 1; // 1-3
            } else {
                severity = random.nextInt(4) + 1; // 1-4
            }

            switch (severity) {
                case 1: // Tanie
                    // Five outcomes, 20% each; the separate ifs never overlap because t1 holds one
                    // value.
                    int t1 = random.nextInt(5);
                    if (t1 == 0) player.getWorld().spawnEntity(loc, EntityType.SILVERFISH);
                    if (t1 == 1) {
                        Slime s = (Slime) player.getWorld().spawnEntity(loc, EntityType.SLIME);
                        s.setSize(2); s.setTarget(player);
                    }
                    if (t1 == 2) {
                        Bee bee = (Bee) player.getWorld().spawnEntity(loc, EntityType.BEE);
                        bee.setAnger(1000); bee.setTarget(player);
                    }
                    // 100 ticks is five seconds; amplifier 1 gives level II.
                    if (t1 == 3) player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 1));
                    if (t1 == 4) player.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 200, 1));
                    break;

                case 2: // Zwykłe
                    // t2 from 0 to 9: 0 to 2 gives TNT (30%), 3 to 5 a baby zombie (30%), 6 to 8 a
                    // cave spider (30%), 9 the anvil (10%).
                    int t2 = random.nextInt(10);
                    if (t2 <= 2) { 
                        TNTPrimed tnt = (TNTPrimed) player.getWorld().spawnEntity(loc, EntityType.TNT);
                        // 40 ticks gives the player two seconds to move away.
                        tnt.setFuseTicks(40);
                    } else if (t2 <= 5) { 
                        Zombie z = (Zombie) player.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
                        z.setBaby();
                    } else if (t2 <= 8) { 
                        CaveSpider cs = (CaveSpider) player.getWorld().spawnEntity(loc, EntityType.CAVE_SPIDER);
                        cs.setTarget(player);
                    } else { // Kara żelazna
                        // Cloned so the player's location used by the other branches is left
                        // unchanged.
                        Location above = loc.clone().add(0, 5, 0);
                        // Replaces whatever block sits five blocks above the player with an anvil.
                        above.getBlock().setType(Material.ANVIL);
                    }
                    break;

                case 3: // OP
                    int t3 = random.nextInt(5);
                    if (t3 == 0) player.getWorld().spawnEntity(loc, EntityType.CREEPER);
                    if (t3 == 1) player.getWorld().strikeLightning(loc); 
                    if (t3 == 2) {
                        Vex v = (Vex) player.getWorld().spawnEntity(loc, EntityType.VEX);
                        // Guarded because getEquipment may return null.
                        if (v.getEquipment() != null) v.getEquipment().setItemInMainHand(new ItemStack(Material.WOODEN_SWORD));
                        v.setTarget(player);
                    }
                    if (t3 == 3) player.getWorld().spawnEntity(loc, EntityType.WITCH);
                    // Replaces the block at the player's feet with lava.
                    if (t3 == 4) loc.getBlock().setType(Material.LAVA);
                    break;

                case 4: // Ultimate 
                    int t4 = random.nextInt(5);
                    if (t4 == 0) {
                        Creeper c = (Creeper) player.getWorld().spawnEntity(loc, EntityType.CREEPER);
                        c.setPowered(true);
                    }
                    // Each loop spawns its mobs stacked at the same spot.
                    if (t4 == 1) for(int i=0; i<3; i++) player.getWorld().spawnEntity(loc, EntityType.CREEPER);
                    if (t4 == 2) for(int i=0; i<5; i++) player.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
                    if (t4 == 3) for(int i=0; i<5; i++) player.getWorld().spawnEntity(loc, EntityType.SKELETON);
                    if (t4 == 4) for(int i=0; i<3; i++) {
                        TNTPrimed tnt = (TNTPrimed) player.getWorld().spawnEntity(loc, EntityType.TNT);
                        tnt.setFuseTicks(40);
                    }
                    break;
            }
        }, 20L);
    }

    private ItemStack getBalancedDrop(int tier) {
        // One roll from 0 to 99, compared against cumulative bounds.
        int roll = random.nextInt(100);
        
        // LVL 1: Zawsze Drewno
        if (tier == 1) return getRandomItem(pool1);

        // LVL 2: 40% Iron, 60% Wood
        if (tier == 2) {
            if (roll < 40) return getRandomItem(pool2);
            return getRandomItem(pool1);
        }

        // LVL 3: 20% Diamond, 30% Iron, 50% Wood
        if (tier == 3) {
            // Example: roll 35 fails the first bound, is below 50, and draws from pool2.
            if (roll < 20) return getRandomItem(pool3);
            if (roll < 50) return getRandomItem(pool2);
            return getRandomItem(pool1);
        }

        // LVL 4: 10% Netherite, 15% Diamond, 25% Iron, 50% Wood
        if (tier == 4) {
            // Example: roll 17 is not below 10 but is below 25, so it draws from pool3 (15%).
            if (roll < 10) return getRandomItem(pool4);
            if (roll < 25) return getRandomItem(pool3);
            if (roll < 50) return getRandomItem(pool2);
            return getRandomItem(pool1);
        }

        return null;
    }

    private ItemStack getRandomItem(List<Material> pool) {
        if(pool.isEmpty()) return null;
        // Uniform index, so duplicate entries act as weights. Bread holds 4 of pool2's 30 slots,
        // and Ender pearls and blaze rods each hold 3 of pool3's 32.
        Material m = pool.get(random.nextInt(pool.size()));
        // A plain enchanted book stack would carry no enchantment, so this entry, found only in
        // pool3, gets a random one.
        if (m == Material.ENCHANTED_BOOK) {
            return getRandomEnchantedBook();
        }
        return new ItemStack(m);
    }
    
    private ItemStack getRandomEnchantedBook() {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        Enchantment[] enchants = {
                Enchantment.SHARPNESS, Enchantment.POWER, Enchantment.FIRE_ASPECT,
                Enchantment.FLAME, Enchantment.KNOCKBACK, Enchantment.PUNCH, Enchantment.LOOTING
        };
        // Seven choices, equally likely, with a level from 1 to 3.
        Enchantment picked = enchants[random.nextInt(enchants.length)];
        int level = random.nextInt(3) + 1;
        if (meta != null) {
            // The true flag allows levels above an enchantment's normal maximum, such as Flame
            // III.
            meta.addStoredEnchant(picked, level, true);
            book.setItemMeta(meta);
        }
        return book;
    }

    // --- CRAFTING & UTILS ---

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // The recipe's result is compared rather than the clicked slot, so the check matches
        // whichever custom recipe was used.
        ItemStack result = event.getRecipe().getResult();
        Player player = (Player) event.getWhoClicked();
        if (isSimilar(result, ItemManager.lvl2Shovel)) {
            sendUpgradeMessage(player, "LEVEL 2 ACQUIRED", "Iron OP Shovel");
        } else if (isSimilar(result, ItemManager.lvl3Shovel)) {
            sendUpgradeMessage(player, "LEVEL 3 ACQUIRED", "Diamond OP Shovel");
        } else if (isSimilar(result, ItemManager.lvl4Shovel)) {
            sendUpgradeMessage(player, "MAX LEVEL REACHED", "Netherite OP Shovel");
        }
    }

    private void sendUpgradeMessage(Player player, String title, String subtitle) {
        // Timings are in ticks: half a second to fade in, 3.5 seconds to stay, one second to fade
        // out.
        player.sendTitle(ChatColor.GOLD + title, ChatColor.AQUA + subtitle, 10, 70, 20);
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.YELLOW + "New Loot Table Unlocked!"));
        player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
    }

    private boolean isDirt(Material m) {
        return m == Material.DIRT || m == Material.GRASS_BLOCK || m == Material.COARSE_DIRT
                || m == Material.PODZOL || m == Material.ROOTED_DIRT || m == Material.MUD;
    }

    private boolean isSimilar(ItemStack item, ItemStack customItem) {
        if (item == null || customItem == null) return false;
        // Type is checked first, so the display-name comparison only runs between stacks of the
        // same material.
        if (item.getType() != customItem.getType()) return false;
        ItemMeta meta = item.getItemMeta();
        ItemMeta customMeta = customItem.getItemMeta();
        if (meta == null || customMeta == null) return false;
        // Only type and display name are compared, so a stack that lacks a display name on either
        // side never matches.
        if (meta.hasDisplayName() && customMeta.hasDisplayName()) {
            return meta.getDisplayName().equals(customMeta.getDisplayName());
        }
        return false;
    }
}
