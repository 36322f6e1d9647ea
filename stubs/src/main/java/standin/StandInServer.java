// Stand-in Minecraft server: loads a plug-in jar by its plugin.yml, then plays one player's typed actions.
package standin;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler {

    private final PrintStream out;
    private final Map<String, Recipe> recipes = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final World world = entity(World.class, "world");
    private final Player player = entity(Player.class, "player");
    private ItemStack hand = new ItemStack(Material.AIR);
    private Material brokenType;
    private long tick;

    public StandInServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        server.load(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.act(line);
            } catch (IllegalArgumentException e) {
                System.out.println("can't do: " + line);
            }
        }
    }

    public void load(String path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(path).toURI().toURL()}, getClass().getClassLoader());
        Properties yml = new Properties();
        // Reads plugin.yml as Java properties, not YAML, so only flat lines like main: value work.
        yml.load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.getLogger().setFilter(record -> {
            out.println("[" + record.getLoggerName() + "] " + record.getMessage());
            return false;
        });
        Bukkit.setServer(this);
        plugin.onEnable();
    }

    public void act(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length != 2) throw new IllegalArgumentException(line);
        switch (words[0]) {
            case "hold":
                hold(new ItemStack(Material.valueOf(words[1].toUpperCase())));
                break;
            case "craft":
                ShapedRecipe recipe = (ShapedRecipe) recipes.get(words[1]);
                if (recipe == null || recipe.getIngredientMap().values().stream().noneMatch(item -> (hand + " ").startsWith(item + " "))) {
                    throw new IllegalArgumentException(line);
                }
                fire(new CraftItemEvent(recipe, player));
                hold(recipe.getResult());
                break;
            case "break":
                brokenType = Material.valueOf(words[1].toUpperCase());
                BlockBreakEvent event = new BlockBreakEvent(entity(Block.class, "block"), player);
                fire(event);
                if (event.isDropItems()) out.println("block drops " + brokenType);
                break;
            case "wait":
                for (long end = tick + Long.parseLong(words[1]); tick < end; ) {
                    tick++;
                    for (Runnable task : new ArrayList<>(tasks.keySet())) {
                        if (tasks.get(task) <= tick) {
                            tasks.remove(task);
                            task.run();
                        }
                    }
                }
                break;
            default:
                throw new IllegalArgumentException(line);
        }
    }

    private void hold(ItemStack item) {
        hand = item;
        out.println("in hand: " + item);
    }

    private void fire(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private <T> T entity(Class<T> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getEquipment":
                    return entity(EntityEquipment.class, name + " equipment");
                case "getInventory":
                    return (PlayerInventory) () -> hand;
                case "getLocation":
                    return new Location(world, 0, 64, 0);
                case "getWorld":
                    return world;
                case "getBlockAt":
                    return entity(Block.class, "block at " + args[0]);
                case "getType":
                    return brokenType;
                case "isOnline":
                    return true;
                case "spigot":
                    return new Player.Spigot() {
                        public void sendMessage(ChatMessageType position, BaseComponent component) {
                            out.println(strip(position + ": " + component.toPlainText()));
                        }
                    };
                case "toString":
                    return name;
            }
            out.println(strip(name + " " + method.getName() + (args == null ? "" : " " + Arrays.toString(args))));
            if (method.getName().equals("spawnEntity")) return entity(((EntityType) args[1]).getEntityClass(), args[1].toString());
            // Other calls only print themselves and return true or null, with no game effect.
            return method.getReturnType() == boolean.class ? true : null;
        }));
    }

    private static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    public PluginManager getPluginManager() {
        return this;
    }

    /**
     * Keyed by key alone, without namespace, unlike Bukkit.
     */
    public boolean addRecipe(Recipe recipe) {
        recipes.put(((ShapedRecipe) recipe).getKey().getKey(), recipe);
        out.println("recipe " + recipe);
        return true;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * Ignores the plugin; Bukkit throws IllegalPluginAccessException if it is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /**
     * Ignores the plugin and returns an empty task; time passes only through a wait action, not by
     * itself.
     */
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, tick + delay);
        return new BukkitTask() {};
    }
}
