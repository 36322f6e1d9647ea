// Bukkit API stand-in.
package org.bukkit.enchantments;

public abstract class Enchantment {

    public static final Enchantment SHARPNESS = new Enchantment("SHARPNESS") {};
    public static final Enchantment POWER = new Enchantment("POWER") {};
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT") {};
    public static final Enchantment FLAME = new Enchantment("FLAME") {};
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK") {};
    public static final Enchantment PUNCH = new Enchantment("PUNCH") {};
    public static final Enchantment LOOTING = new Enchantment("LOOTING") {};

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
