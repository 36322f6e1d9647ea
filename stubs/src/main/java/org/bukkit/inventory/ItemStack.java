// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /**
     * Gives the live meta, not Bukkit's copy, and never null for AIR.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = (Meta) meta;
        return true;
    }

    /**
     * Unlike Bukkit, prints type, quoted name, stored enchants.
     */
    public String toString() {
        return type + (meta.displayName == null ? "" : " \"" + meta.displayName + "\"")
                + (meta.stored.isEmpty() ? "" : " " + meta.stored);
    }

    private static class Meta implements EnchantmentStorageMeta {

        private String displayName;
        private final Map<Enchantment, Integer> stored = new LinkedHashMap<>();

        public boolean hasDisplayName() {
            return displayName != null;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
            stored.put(enchantment, level);
            return true;
        }
    }
}
