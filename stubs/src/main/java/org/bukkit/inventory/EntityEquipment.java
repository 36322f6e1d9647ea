// Bukkit API stand-in.
package org.bukkit.inventory;

public interface EntityEquipment {

    void setItemInMainHand(ItemStack item);
}
