// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        // Uses class name, not Bukkit's plugin name.
        this.namespace = plugin.getClass().getSimpleName().toLowerCase();
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String toString() {
        return namespace + ":" + key;
    }
}
