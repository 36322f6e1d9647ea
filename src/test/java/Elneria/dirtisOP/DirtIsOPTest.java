/*
 * Drives the plug-in through StandInServer and checks what it prints. Each test gets a new server,
 * and its load call enables the plug-in. act clears the shared output buffer before each action,
 * so its return holds only that action's lines, while the first test reads what enabling printed.
 */
package Elneria.dirtisOP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class DirtIsOPTest {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final StandInServer server = new StandInServer(new PrintStream(output, true));

    @Before
    public void enable() throws Exception {
        // Needs plugin.yml and the compiled classes in target/classes, so the tests must run after
        // the build.
        server.load("target/classes");
    }

    private String act(String line) {
        output.reset();
        server.act(line);
        return output.toString();
    }

    @Test
    public void startRegistersRecipesAndLogs() {
        // Recipes print in registration order, and the namespace is the plug-in class's simple
        // name in lower case.
        assertEquals("recipe dirtisop:op_shovel_2 [III, ISI, III] {S=WOODEN_SHOVEL, I=IRON_INGOT} -> IRON_SHOVEL \"Iron OP Shovel\"\n"
                + "recipe dirtisop:op_shovel_3 [ODO, DSD, ODO] {S=IRON_SHOVEL \"Iron OP Shovel\", D=DIAMOND, O=OBSIDIAN} -> DIAMOND_SHOVEL \"Diamond OP Shovel\"\n"
                + "recipe dirtisop:op_shovel_4 [EEE, NSN, EEE] {S=DIAMOND_SHOVEL \"Diamond OP Shovel\", N=NETHERITE_INGOT, E=ENDER_EYE} -> NETHERITE_SHOVEL \"Netherite OP Shovel\"\n"
                + "[DirtIsOP] DirtIsOP: Final Polish Loaded.\n", output.toString());
    }

    @Test
    public void craftingOpShovelAnnouncesUpgrade() {
        String[] titles = {"LEVEL 2 ACQUIRED, Iron", "LEVEL 3 ACQUIRED, Diamond", "MAX LEVEL REACHED, Netherite"};
        act("hold wooden_shovel");
        for (int tier = 2; tier <= 4; tier++) {
            // Each craft puts its result in hand, and that is the named shovel the next tier's
            // recipe asks for.
            assertTrue(act("craft op_shovel_" + tier).startsWith("player sendTitle [" + titles[tier - 2] + " OP Shovel, 10, 70, 20]\n"
                    + "ACTION_BAR: New Loot Table Unlocked!\nplayer playSound [0, 64, 0, UI_TOAST_CHALLENGE_COMPLETE, 1.0, 1.0]\n"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void upgradeNeedsThePreviousOpShovel() {
        // An unnamed iron shovel does not match the named ingredient, so the craft throws.
        act("hold iron_shovel");
        act("craft op_shovel_3");
    }

    @Test
    public void dirtDugWithWoodenOrOpShovelDropsLootInsteadOfBlock() {
        act("hold wooden_shovel");
        assertEquals("block drops GRAVEL\n", act("break gravel"));
        String loot = "world dropItemNaturally \\[0, 64, 0, [A-Z_]+( .+)?]\nplayer playSound \\[0, 64, 0, ENTITY_ITEM_PICKUP, 0.5, 1.5]\n";
        for (String block : new String[] {"dirt", "grass_block", "coarse_dirt", "podzol", "rooted_dirt", "mud"}) {
            assertTrue(act("break " + block).matches(loot));
        }
        for (int tier = 2; tier <= 4; tier++) {
            act("craft op_shovel_" + tier);
            assertTrue(act("break dirt").matches(loot));
        }
        for (String hand : new String[] {"air", "iron_shovel"}) {
            act("hold " + hand);
            assertEquals("block drops DIRT\n", act("break dirt"));
        }
    }

    @Test
    public void trapWarnsThenStrikesTwentyTicksLaterWithinTier() {
        act("hold wooden_shovel");
        String broken = "";
        for (int i = 1; i <= 30; i++) {
            // Breaks 1 to 14 must not warn, yet some break up to 30 must.
            if (i == 15) assertFalse(broken.contains("Watch Out!"));
            broken += act("break dirt");
        }
        assertTrue(broken.contains("player sendTitle [Watch Out!, , 5, 30, 10]\n"));
        // Breaks never advance the tick, so every trap queued during the loop is due at tick 20:
        // 19 ticks run nothing, and the 20th runs it.
        assertEquals("", act("wait 19"));
        String trap = act("wait 1");
        // One or more lines of mob spawns, their setters or potion effects.
        assertTrue(trap.matches("((world spawnEntity \\[0, 64, 0, (SILVERFISH|SLIME|BEE)]|(SLIME|BEE) set\\w+|player addPotionEffect \\[(BLINDNESS|NAUSEA)) ?.*\n)+"));
    }
}
