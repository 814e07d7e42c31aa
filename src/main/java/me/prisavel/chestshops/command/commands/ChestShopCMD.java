/*
 * Opens the GlobalSettings window when /chestshop is run. The Player cast holds because
 * CommandBase calls execute only for Player senders.
 */
package me.prisavel.chestshops.command.commands;

import me.prisavel.chestshops.command.CommandBase;
import me.prisavel.chestshops.guis.GlobalSettings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandBase.Info(command = "chestshop")
public class ChestShopCMD extends CommandBase {

  @Override
  public void execute(CommandSender sender, Command cmd, String[] args) {
    new GlobalSettings((Player) sender, true);
  }

}
