// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** The console: one line a step, as ../shared/STANDIN.md lists them. Tests drive the same lines. */
public class Console {
    private final StandInServer server;
    private final PrintStream out;

    /** Starts the server in the folder with the plugin of pluginFile (a jar or a classes folder). */
    public Console(File folder, File pluginFile, PrintStream out) throws Exception {
        this.server = new StandInServer(folder, pluginFile, out);
        this.out = out;
        server.start();
    }

    public StandInServer getServer() {
        return server;
    }

    /** Usage: java me.prisavel.standin.Console PLUGIN_JAR, then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!console.line(line)) {
                return;
            }
        }
        console.line("stop");
    }

    /** Carries out one line, then the tasks it made due; false once the server has stopped. */
    public boolean line(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "":
                    return true;
                case "stop":
                    server.stop();
                    return false;
                case "restart":
                    server.stop();
                    server.start();
                    return true;
                case "join":
                    join(w[1], Arrays.copyOfRange(w, 2, w.length));
                    break;
                case "money":
                    server.balances.put(known(w[1]).getUniqueId(), Double.parseDouble(w[2]));
                    break;
                case "give":
                    give(online(w[1]), Material.valueOf(w[2]), Integer.parseInt(w[3]), line.trim().split("\\s+", 5));
                    break;
                case "hold":
                    online(w[1]).held = slotOf(online(w[1]).inventory, w[2]);
                    break;
                case "place":
                    place(online(w[1]), Material.valueOf(w[2]), server.world.blockAt(w[3], w[4], w[5]));
                    break;
                case "sign":
                    sign(online(w[1]), server.world.blockAt(w[2], w[3], w[4]), BlockFace.valueOf(w[5]), line.trim().split("\\s+", 7));
                    break;
                case "break":
                    breakBlock(online(w[1]), server.world.blockAt(w[2], w[3], w[4]));
                    break;
                case "click":
                    click(online(w[1]), w[2], server.world.blockAt(w[3], w[4], w[5]));
                    break;
                case "cmd":
                    command(online(w[1]), w[2], Arrays.copyOfRange(w, 3, w.length));
                    break;
                case "slot":
                    slot(online(w[1]), Integer.parseInt(w[2]));
                    break;
                case "close":
                    online(w[1]).closeInventory();
                    break;
                case "quit":
                    quit(online(w[1]));
                    break;
                case "look":
                    look(server.world.blockAt(w[1], w[2], w[3]));
                    break;
                case "inv":
                    StandInPlayer player = known(w[1]);
                    out.println(player.getName() + " $" + server.balances.getOrDefault(player.getUniqueId(), 0.0) + ": "
                            + contents(player.inventory));
                    break;
                case "view":
                    view(online(w[1]));
                    break;
                case "items":
                    for (Item item : new ArrayList<>(server.world.items)) {
                        out.println(describe(item.getItemStack()) + " at " + item.getLocation().getX() + " " + item.getLocation().getY()
                                + " " + item.getLocation().getZ() + (item.getPickupDelay() == Integer.MAX_VALUE ? ", never picked up" : ""));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("no such word");
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Not understood: " + line + " (" + e.getMessage() + ")");
        }
        server.runTasks();
        return true;
    }

    private void join(String name, String[] permissions) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        StandInPlayer player = server.players.computeIfAbsent(id, key -> new StandInPlayer(server, name, id));
        if (player.online) {
            throw new IllegalArgumentException(name + " is online already");
        }
        player.permissions.clear();
        player.permissions.addAll(Arrays.asList(permissions));
        player.online = true;
        out.println(name + " joined");
    }

    private StandInPlayer known(String name) {
        for (StandInPlayer player : server.players.values()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("no player " + name);
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = known(name);
        if (!player.online) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static int slotOf(Inventory inventory, String slot) {
        int index = Integer.parseInt(slot);
        if (index < 0 || index >= inventory.getSize()) {
            throw new IllegalArgumentException("no slot " + slot);
        }
        return index;
    }

    private void give(StandInPlayer player, Material type, int amount, String[] words) {
        ItemStack item = new ItemStack(type, amount);
        if (words.length == 5) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', words[4]));
            item.setItemMeta(meta);
        }
        for (ItemStack left : player.inventory.addItem(item).values()) {
            out.println("No room for " + describe(left));
        }
    }

    private static void empty(StandInBlock block) {
        if (block.getType() != Material.AIR) {
            throw new IllegalArgumentException("that place holds " + block.getType());
        }
    }

    /** Calls the event, prints "(cancelled)" if it was, and tells whether it went through. */
    private boolean call(Event event) {
        server.callEvent(event);
        if (((Cancellable) event).isCancelled()) {
            out.println("(cancelled)");
            return false;
        }
        return true;
    }

    private void place(StandInPlayer player, Material type, StandInBlock block) {
        empty(block);
        block.setType(type, (byte) 0);
        // The placed-against block passed here is always the one below, whatever side was clicked.
        // A real server passes the block the player actually clicked against.
        if (!call(new BlockPlaceEvent(block, (StandInBlock) block.getRelative(BlockFace.DOWN), player))) {
            block.setType(Material.AIR, (byte) 0);
        }
    }

    /** A wall sign on a side (its data value the way it faces), or a sign post on top. */
    private void sign(StandInPlayer player, StandInBlock against, BlockFace face, String[] words) {
        String[] lines = {"", "", "", ""};
        String[] given = words.length == 7 ? words[6].split("\\|", -1) : new String[0];
        if (given.length > 4 || face == BlockFace.DOWN) {
            throw new IllegalArgumentException("four lines at most, on a side or the top");
        }
        System.arraycopy(given, 0, lines, 0, given.length);
        StandInBlock block = (StandInBlock) against.getRelative(face);
        empty(block);
        int facing = List.of(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST).indexOf(face);
        // For a wall sign, the data is the face's index plus 2: NORTH 2, SOUTH 3, WEST 4, EAST 5.
        // UP is not in the list, so indexOf gives -1 and a sign post always gets data 1. In the
        // game, a post's data instead follows the way the player faces.
        block.setType(face == BlockFace.UP ? Material.SIGN_POST : Material.WALL_SIGN, (byte) (facing + 2));
        if (!call(new BlockPlaceEvent(block, against, player))) {
            block.setType(Material.AIR, (byte) 0);
            return;
        }
        SignChangeEvent change = new SignChangeEvent(block, player, lines);
        if (call(change)) {
            block.lines = change.getLines().clone();
        }
    }

    private void breakBlock(StandInPlayer player, StandInBlock block) {
        if (block.getType() == Material.AIR) {
            throw new IllegalArgumentException("nothing there");
        }
        if (call(new BlockBreakEvent(block, player))) {
            block.breakNaturally();
        }
    }

    /** An uncancelled right click on a chest opens it. */
    private void click(StandInPlayer player, String button, StandInBlock block) {
        if (block.getType() == Material.AIR || !List.of("left", "right").contains(button)) {
            throw new IllegalArgumentException("click left or right on a block");
        }
        boolean right = button.equals("right");
        if (call(new PlayerInteractEvent(player, right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, player.held(), block))
                && right && block.inventory != null) {
            player.openInventory(block.inventory);
        }
    }

    private void command(StandInPlayer player, String label, String[] args) {
        PluginCommand command = server.getPluginCommand(label);
        if (command == null) {
            out.println("Unknown command: " + label);
            return;
        }
        server.guard(() -> command.execute(player, label, args));
    }

    /**
     * Slots past the window's own are the player's 36. An uncancelled click on a filled slot moves the stack to
     * the other side, as a shift-click does.
     */
    private void slot(StandInPlayer player, int slot) {
        if (player.view == null) {
            throw new IllegalArgumentException(player.getName() + " has no window open");
        }
        Inventory top = player.view.getTopInventory();
        boolean own = slot >= top.getSize();
        Inventory from = own ? player.inventory : top;
        // Slots past the window map straight onto player slots 0 to 35. With a 27-slot chest, slot
        // 27 is hotbar slot 0. A real Bukkit view maps raw slot 27 to player slot 9 and puts the
        // hotbar last, at raw slots 54 to 62.
        int index = slotOf(from, Integer.toString(own ? slot - top.getSize() : slot));
        ItemStack current = from.getItem(index);
        if (call(new InventoryClickEvent(player.view, slot, current)) && current != null) {
            from.setItem(index, null);
            Map<Integer, ItemStack> left = (own ? top : player.inventory).addItem(current);
            if (!left.isEmpty()) {
                from.setItem(index, left.get(0));
            }
        }
    }

    private void quit(StandInPlayer player) {
        player.closeInventory();
        server.callEvent(new PlayerQuitEvent(player));
        player.online = false;
        out.println(player.getName() + " left");
    }

    private void look(StandInBlock block) {
        String text = block.getType().toString();
        if (block.lines != null) {
            text += ": " + String.join(" | ", block.lines).replace('\u00A7', '&');
        } else if (block.inventory != null) {
            text += ": " + contents(block.inventory);
        }
        out.println(text);
    }

    private void view(StandInPlayer player) {
        if (player.view == null) {
            out.println(player.getName() + " has no window open");
            return;
        }
        Inventory top = player.view.getTopInventory();
        out.println(top.getTitle().replace('\u00A7', '&') + " (" + top.getSize() + " slots)");
        for (int i = 0; i < top.getSize(); i++) {
            if (top.getItem(i) != null) {
                out.println("  " + i + ": " + describe(top.getItem(i)));
            }
        }
    }

    private static String contents(Inventory inventory) {
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                filled.add(i + " " + describe(inventory.getItem(i)));
            }
        }
        return filled.isEmpty() ? "empty" : String.join("; ", filled);
    }

    /** TYPE xAMOUNT, then its name in quotes and its lore lines in brackets, colour codes written with &. */
    static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = item.getType() + " x" + item.getAmount() + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.getLore() != null ? " [" + String.join(" / ", meta.getLore()) + "]" : "");
        return text.replace('\u00A7', '&');
    }
}
