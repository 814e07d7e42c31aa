// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** A player, known by a UUID made from the name. What they are told is printed as "NAME < text". */
class StandInPlayer implements Player {
    final Set<String> permissions = new HashSet<>();
    final StandInInventory inventory = new StandInInventory(36, "Inventory");
    boolean online;
    int held;
    InventoryView view;
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private Location location;

    StandInPlayer(StandInServer server, String name, UUID id) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.location = new Location(server.world, 0, 64, 0);
    }

    ItemStack held() {
        return inventory.getItem(held);
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        // Nothing reaches a client: each message is printed to the server's output, with every
        // section sign shown as '&'.
        server.out.println(name + " < " + message.replace('\u00A7', '&'));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions added to this set count, unlike Bukkit, where operator status and
        // permissions that default to true also grant them.
        return permissions.contains(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }
        };
        return view;
    }

    @Override
    public void closeInventory() {
        InventoryView closed = view;
        view = null;
        if (closed != null) {
            server.callEvent(new InventoryCloseEvent(closed));
        }
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** Nothing moves in the stand-in. */
    @Override
    public void setVelocity(Vector velocity) {
    }

    /** A player leaves by quitting, not by being removed. */
    @Override
    public void remove() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Player && id.equals(((Player) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
