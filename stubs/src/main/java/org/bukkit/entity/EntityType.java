// Bukkit API stand-in.
package org.bukkit.entity;

public enum EntityType {
    /**
     * SILVERFISH, WITCH, SKELETON map to Mob, unlike Bukkit.
     */
    SILVERFISH(Mob.class), SLIME(Slime.class), BEE(Bee.class), TNT(TNTPrimed.class), ZOMBIE(Zombie.class),
    CAVE_SPIDER(CaveSpider.class), CREEPER(Creeper.class), VEX(Vex.class), WITCH(Mob.class), SKELETON(Mob.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
