// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location clone() {
        return new Location(world, x, y, z);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Block getBlock() {
        return world.getBlockAt(this);
    }

    /**
     * Prints truncated coordinates, not Bukkit's Location{world=…} form.
     */
    public String toString() {
        return (int) x + ", " + (int) y + ", " + (int) z;
    }
}
