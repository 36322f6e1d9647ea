// Bukkit API stand-in.
package org.bukkit.potion;

public abstract class PotionEffectType {

    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS") {};
    public static final PotionEffectType NAUSEA = new PotionEffectType("NAUSEA") {};

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
