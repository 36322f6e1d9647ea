// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    boolean addRecipe(Recipe recipe);

    BukkitScheduler getScheduler();
}
