// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four Bukkit colours.
     */
    RED('c'), GOLD('6'), AQUA('b'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
