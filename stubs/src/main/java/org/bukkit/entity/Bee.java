// Bukkit API stand-in.
package org.bukkit.entity;

public interface Bee extends Mob {

    void setAnger(int anger);
}
