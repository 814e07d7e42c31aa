/*
 * Base class for player commands. The constructor reads the subclass's Info annotation, runs init,
 * then sets itself as executor for that command name. onCommand forwards to execute only when the
 * sender is a Player holding the annotated permission.
 */
package me.prisavel.chestshops.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.prisavel.chestshops.ChestShops;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class CommandBase implements CommandExecutor {

  @Retention(RetentionPolicy.RUNTIME)
  public @interface Info {
    String command();
    String permission() default "chestshops.user";
  }

  public ChestShops instance;

  public CommandBase() {
    instance = ChestShops.getInstance();

    // init runs before the executor is registered, so a subclass can prepare its state first.
    init();

    // A subclass without Info makes getAnnotation return null, so construction throws here.
    instance.getCommand(
        this.getClass().getAnnotation(Info.class).command()
    ).setExecutor(this);
  }

  public abstract void execute(CommandSender sender, Command cmd, String[] args);

  public void init() {}

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (sender.hasPermission(this.getClass().getAnnotation(Info.class).permission()) && sender instanceof Player) {
      execute(sender, cmd, args);
    }

    // Returns true in every case, so Bukkit never prints usage text, and refused or console
    // senders get no reply.
    return true;
  }

  public String color(String string) {
    return ChatColor.translateAlternateColorCodes('&', string);
  }

}
