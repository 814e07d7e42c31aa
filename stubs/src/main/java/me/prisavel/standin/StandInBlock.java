// Stand-in server (see stubs/pom.xml): not a game, just enough of a server for the plugin's own code to run.
package me.prisavel.standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

/** One place of the world: its type and data value, a sign's four lines, a chest's 27 slots. */
class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    String[] lines;
    StandInInventory inventory;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    void setType(Material type, byte data) {
        this.type = type;
        this.data = data;
        this.lines = isSign() ? new String[] {"", "", "", ""} : null;
        this.inventory = type == Material.CHEST || type == Material.TRAPPED_CHEST ? new StandInInventory(27, "Chest") : null;
    }

    boolean isSign() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public BlockState getState() {
        return isSign() ? new SignState() : inventory != null ? new ChestState() : new State();
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /** Drops the block as an item (a sign as SIGN), and a chest's contents with it. */
    @Override
    public boolean breakNaturally() {
        if (type == Material.AIR) {
            return false;
        }
        world.dropItemNaturally(getLocation(), new ItemStack(isSign() ? Material.SIGN : type));
        if (inventory != null) {
            for (ItemStack item : inventory.getContents()) {
                if (item != null) {
                    world.dropItemNaturally(getLocation(), item);
                }
            }
        }
        setType(Material.AIR, (byte) 0);
        return true;
    }

    private class State implements BlockState {
        @Override
        public Block getBlock() {
            return StandInBlock.this;
        }

        @Override
        public MaterialData getData() {
            return isSign() ? new org.bukkit.material.Sign(type, data) : new MaterialData(type, data);
        }

        @Override
        public boolean update(boolean force) {
            // Nothing is written back here and force is ignored, so this always reports success,
            // unlike Bukkit, where update applies the state to the block and returns false when
            // the block's type has changed and force is false.
            return true;
        }
    }

    private final class SignState extends State implements Sign {
        private final String[] snapshot = lines.clone();

        @Override
        public String[] getLines() {
            return snapshot;
        }

        @Override
        public String getLine(int index) {
            return snapshot[index];
        }

        @Override
        public void setLine(int index, String line) {
            snapshot[index] = line;
        }

        /** Writes the lines to the block, while it is still a sign. */
        @Override
        public boolean update(boolean force) {
            // A block that is no longer a sign always gives false here, whatever force is, unlike
            // Bukkit, where force set to true turns the block back into the state's type before
            // writing.
            if (!isSign()) {
                return false;
            }
            lines = snapshot.clone();
            return true;
        }
    }

    private final class ChestState extends State implements Chest {
        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
