// Bukkit API stand-in.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public interface Player extends HumanEntity {

    PlayerInventory getInventory();

    Location getLocation();

    World getWorld();

    boolean isOnline();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void playSound(Location location, Sound sound, float volume, float pitch);

    boolean addPotionEffect(PotionEffect effect);

    Spigot spigot();

    class Spigot {

        /**
         * Does nothing; Spigot's base method throws UnsupportedOperationException.
         */
        public void sendMessage(ChatMessageType position, BaseComponent component) {
        }
    }
}
