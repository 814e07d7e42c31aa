// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * One world, the players who ever joined, an in-memory economy registered as Vault's Economy, and one plugin
 * loaded afresh from its jar at each start. It is its own plugin manager, scheduler and services manager.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager {
    final PrintStream out;
    final StandInWorld world = new StandInWorld();
    final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    final Map<UUID, Double> balances = new HashMap<>();
    private final File folder;
    private final File pluginFile;
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private long tick;
    private Plugin plugin;

    final Economy economy = new Economy() {
        @Override
        public boolean has(OfflinePlayer player, double amount) {
            return balances.getOrDefault(player.getUniqueId(), 0.0) >= amount;
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            if (!has(player, amount)) {
                return new EconomyResponse(0, balances.getOrDefault(player.getUniqueId(), 0.0),
                        EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
            }
            return depositPlayer(player, -amount);
        }

        @Override
        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
            return new EconomyResponse(Math.abs(amount), balance, EconomyResponse.ResponseType.SUCCESS, null);
        }
    };

    /** folder: the working folder, with the plugin's data under plugins/NAME; pluginFile: its jar or classes. */
    public StandInServer(File folder, File pluginFile, PrintStream out) {
        this.folder = folder;
        this.pluginFile = pluginFile;
        this.out = out;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /** Loads the plugin in a class loader of its own and enables it. */
    public void start() throws Exception {
        // Called again on every start; the stub's Bukkit.setServer accepts this, unlike Bukkit,
        // whose setServer throws once a server is already set.
        Bukkit.setServer(this);
        plugin = new JavaPluginLoader(this).loadPlugin(pluginFile);
        commands.clear();
        for (String name : ((org.bukkit.plugin.java.JavaPlugin) plugin).getDescription().getCommands().keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(plugin));
        }
        guard(plugin::onEnable);
        runTasks();
    }

    /** Disables the plugin and forgets its listeners, tasks and classes. */
    public void stop() throws Exception {
        guard(plugin::onDisable);
        HandlerList.unregisterAll(plugin);
        tasks.removeIf(task -> task.plugin == plugin);
        ((URLClassLoader) plugin.getClass().getClassLoader()).close();
    }

    /** Runs the tasks that come due, tick by tick, until none is left. */
    public void runTasks() {
        // No real time passes, unlike Bukkit's 20 ticks a second: the tick counter jumps ahead
        // until every pending task, including those scheduled while running, has run. It stops
        // early only if tasks remain after 100000 ticks.
        for (int guard = 0; !tasks.isEmpty() && guard < 100000; guard++) {
            tick++;
            List<Task> due = new ArrayList<>();
            tasks.removeIf(task -> task.due <= tick && due.add(task));
            due.forEach(task -> guard(task.task));
        }
    }

    /** Runs code of the plugin's; what it throws is printed and the server goes on. */
    void guard(Runnable code) {
        try {
            code.run();
        } catch (RuntimeException | LinkageError e) {
            e.printStackTrace(out);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Class<?> type = listener.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    continue;
                }
                Class<?> eventType = method.getParameterTypes()[0];
                method.setAccessible(true);
                try {
                    HandlerList handlers = (HandlerList) eventType.getMethod("getHandlerList").invoke(null);
                    // The handler's ignoreCancelled setting is never passed on, so a handler that
                    // asks to skip cancelled events is still called for them, unlike Bukkit.
                    handlers.register(new RegisteredListener(listener, (l, event) -> {
                        if (eventType.isInstance(event)) {
                            method.invoke(l, event);
                        }
                    }, handler.priority(), owner));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("No handler list for " + eventType.getName(), e);
                }
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (RegisteredListener handler : event.getHandlers().getRegisteredListeners()) {
            try {
                handler.callEvent(event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace(out);
            } catch (Exception e) {
                e.printStackTrace(out);
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        Task scheduled = new Task(owner, task, tick + Math.max(1, delay));
        tasks.add(scheduled);
        return scheduled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Only Vault's Economy is known, and it is always this in-memory one, with no plugin
        // having registered it; any other service gives null.
        return service == Economy.class ? new RegisteredServiceProvider<>((T) economy) : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // A window shows one to six rows of nine.
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("no window of " + size + " slots");
        }
        return new StandInInventory(size, title);
    }

    /** The player with that id, or an offline one with no name for an id never seen. */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.containsKey(id) ? players.get(id) : new StandInPlayer(this, null, id);
    }

    @Override
    public Player getPlayer(UUID id) {
        StandInPlayer player = players.get(id);
        return player != null && player.online ? player : null;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public File getWorldContainer() {
        return folder;
    }

    private static final class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable task;
        final long due;

        Task(Plugin plugin, Runnable task, long due) {
            this.plugin = plugin;
            this.task = task;
            this.due = due;
        }
    }
}
