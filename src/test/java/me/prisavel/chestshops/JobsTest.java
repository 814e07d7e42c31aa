/*
 * Runs each of the plugin's jobs from a fresh start, using only the console lines and helpers that
 * ConsoleTest supplies. A typical test first builds shops with shop(). It then checks what the
 * plugin printed, what a block, inventory or open window shows, and what ended up in the YAML
 * files under plugins/ChestShops. The last test differs: the plugin's classes sit in their own
 * class loader, so it reaches the event classes and the API by name and calls them through
 * reflection.
 */
package me.prisavel.chestshops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the plugin, each from its start.
 */
class JobsTest extends ConsoleTest
{
	@Test
	void startWritesDefaultsAndShopsSurviveARestart() throws Exception
	{
		// The first start writes both default files, so these keys exist before any command has
		// run.
		assertTrue(read("messages.yml").contains("CHEST_SHOP_FULL: '&aGo empty your chestshops!'"));
		assertTrue(read("permissions.yml").contains("permission: chestshops.15\n    shop count: 15"));
		// The sign reads "sell", and 64 diamonds are enough for four trades of 16.
		shop(0, 64, "[shop]|16|5|sell");
		run("restart");
		// Stopping removed the old display item, starting dropped one again.
		assertEquals("DIAMOND x1 at 0.5 65.0 0.5, never picked up\n", run("items"));
		// A right click by bob still buys after the restart, so the shop was loaded back from
		// disk.
		assertTrue(run("click bob right 0 64 -1").startsWith("bob < &aYou bought x16 Diamond from alice for 5.0!"));
	}

	@Test
	void createPlayerShop() throws Exception
	{
		// No stock is given, so shop() runs only its last step: the sign prompts alice for the
		// item, and clicking the sign with a diamond in hand finishes the shop.
		assertEquals("alice < &aClick your shop's sign with the item you want to sell/buy!\n"
				+ "alice < &aYou have successfully created you chest shop!\n", shop(0, 0, "[shop]|16|5|sell"));
		// The sign is rewritten from the player's side. A "sell" sign shows "Buy: 16", the price
		// becomes "&a$5.0", and the owner's name goes on the fourth line.
		assertEquals("WALL_SIGN: SHOP | Buy: 16 | &a$5.0 | alice\n", run("look 0 64 -1"));
		// Finishing the shop stores alice's UUID in chest-ids.yml and the shop itself, as a
		// serialized ChestShop, in chest.yml.
		assertTrue(read("chest-ids.yml").contains(": " + ALICE));
		assertTrue(read("chest.yml").contains("==: ChestShop"));
		assertEquals("DIAMOND x1 at 0.5 65.0 0.5, never picked up\n", run("items"));
	}

	@Test
	void adminShopNeedsThePermission() throws Exception
	{
		// Without chestshop.admin, an [admin] sign stays exactly as typed and no shop is made.
		run("quit alice", "join alice chestshops.15", "place alice CHEST 4 64 0", "give alice DIAMOND 1",
				"sign alice 4 64 0 NORTH [admin]|1|2|sell");
		assertEquals("WALL_SIGN: [admin] | 1 | 2 | sell\n", run("look 4 64 -1"));
		run("quit alice", "join alice chestshops.15 chestshop.admin");
		// With the permission, "admin" without brackets is accepted too, and the owner line is
		// left blank.
		shop(0, 0, "admin|1|2|sell");
		assertEquals("WALL_SIGN: SHOP | Buy: 1 | &a$2.0 | \n", run("look 0 64 -1"));
	}

	@Test
	void abandonSetupBySignBreakOrQuit() throws Exception
	{
		// The UUID is written as soon as the sign is placed, before any item is chosen.
		run("place alice CHEST 0 64 0", "sign alice 0 64 0 NORTH [shop]|16|5|sell");
		assertTrue(read("chest-ids.yml").contains(ALICE.toString()));
		assertEquals("alice < &cYou have broken a shop!\n", run("break alice 0 64 -1"));
		assertFalse(read("chest-ids.yml").contains(ALICE.toString()));
		// Quitting in the middle of setup also removes the record.
		run("sign alice 0 64 0 NORTH [shop]|16|5|sell", "quit alice");
		assertFalse(read("chest-ids.yml").contains(ALICE.toString()));
	}

	@Test
	void buyFromSellingShop() throws Exception
	{
		shop(0, 64, "[shop]|16|5|sell");
		// A left click buys as well.
		assertTrue(run("click bob left 0 64 -1").startsWith("bob < &aYou bought x16 Diamond from alice for 5.0!\n"));
		// bob pays 100 - 5 = 95 and alice receives 100 + 5 = 105. The chest keeps 64 - 16 = 48.
		assertEquals("bob $95.0: 0 DIAMOND x16\n", run("inv bob"));
		assertTrue(run("inv alice").startsWith("alice $105.0"));
		assertEquals("CHEST: 0 DIAMOND x48\n", run("look 0 64 0"));
	}

	@Test
	void sellToBuyingShop() throws Exception
	{
		// On a "buy" sign the roles swap: bob sells 16 of his 20 diamonds and keeps 4. He ends on
		// 100 + 5 = 105, alice on 95, and the chest holds 16.
		shop(0, 0, "[shop]|16|5|buy");
		assertEquals("WALL_SIGN: SHOP | Sell: 16 | &a$5.0 | alice\n", run("look 0 64 -1"));
		run("give bob DIAMOND 20");
		assertTrue(run("click bob right 0 64 -1").startsWith("bob < &aYou sold x16 Diamond to alice for 5.0!\n"));
		assertEquals("bob $105.0: 0 DIAMOND x4\n", run("inv bob"));
		assertTrue(run("inv alice").startsWith("alice $95.0"));
		assertEquals("CHEST: 0 DIAMOND x16\n", run("look 0 64 0"));
	}

	@Test
	void adminShopTradesOnlyThePlayersSide() throws Exception
	{
		// Neither admin chest is stocked, yet bob buys 1 for 2 (100 - 2 = 98) and then sells it
		// back for 3 (98 + 3 = 101).
		shop(0, 0, "[admin]|1|2|sell");
		shop(4, 0, "[admin]|1|3|buy");
		run("click bob right 0 64 -1");
		assertEquals("bob $98.0: 0 DIAMOND x1\n", run("inv bob"));
		run("click bob right 4 64 -1");
		assertEquals("bob $101.0: empty\n", run("inv bob"));
		// alice's money and the empty chest stay the same, so an admin shop touches neither.
		assertTrue(run("inv alice").startsWith("alice $100.0"));
		assertEquals("CHEST: empty\n", run("look 0 64 0"));
	}

	@Test
	void protectionAgainstOthers() throws Exception
	{
		shop(0, 64, "[shop]|16|5|sell");
		// A plain chest at -1 64 0 sits right beside the shop chest.
		run("place alice CHEST -1 64 0");
		assertEquals("bob < &cYou can't break other people's shops!\n(cancelled)\n", run("break bob 0 64 0"));
		// bob may not place a block next to the shop, open the chest beside it, or open the shop
		// chest itself.
		assertEquals("(cancelled)\n", run("place bob STONE 1 64 0"));
		assertEquals("(cancelled)\n", run("click bob right -1 64 0"));
		assertEquals("(cancelled)\n", run("click bob right 0 64 0"));
		assertEquals("bob has no window open\n", run("view bob"));
		// Breaking the sign deletes the shop completely: its display item disappears and chest.yml
		// no longer holds it.
		assertEquals("alice < &cYou have broken a shop!\n", run("break alice 0 64 -1"));
		assertFalse(run("items").contains("DIAMOND"));
		assertFalse(read("chest.yml").contains("ChestShop"));
	}

	@Test
	void globalSettingsWindow() throws Exception
	{
		// carol has no permissions, so /chestshop opens nothing for her. bob has no shops, so his
		// window shows "No ChestShops".
		run("join carol", "cmd carol chestshop", "cmd bob chestshop");
		assertEquals("carol has no window open\n", run("view carol"));
		assertTrue(run("view bob").contains("13: CHEST x1 \"&cNo ChestShops\""));
		shop(0, 64, "[shop]|16|5|sell");
		// Slot 37 is alice's own slot 10: it toggles nothing.
		run("give alice STONE 640", "cmd alice chestshop", "slot alice 37", "slot alice 10");
		assertTrue(read("notify.yml").contains("Transactions: false"));
		// Slot 13 opens the shop selector.
		run("slot alice 13");
		final String selector = run("view alice");
		// Transactions Left is 64 / 16 = 4 trades.
		assertTrue(selector.startsWith("&aChoose a Shop (18 slots)\n  0: CHEST x1 \"&7Sell Shop\" [ / &7Selling: &ax16 Diamond"
				+ " / &7For: &a$5.0 / &7Transactions Left: &a4&r /  / &7Chest ID: &a"), selector);
		assertTrue(selector.endsWith("17: ARROW x1 \"&7Back\"\n"));
		// Slot 17 of the selector goes back to the global window, where slot 16 switches
		// notifications off. notify.yml then records both switches.
		run("slot alice 17", "slot alice 16");
		assertTrue(run("view alice").contains("16: REDSTONE_BLOCK x1 \"&cNotifications: Disabled\""));
		assertTrue(read("notify.yml").contains("Transactions: false\n  Notifications: false"));
	}

	@Test
	void shopSettingsWindow() throws Exception
	{
		shop(0, 64, "[shop]|16|5|sell");
		// alice right-clicks her own sign, which opens that shop's settings window instead of a
		// trade.
		run("click alice right 0 64 -1");
		final String window = run("view alice");
		assertTrue(window.contains("31: DIAMOND x1 \"&7Selling Item\"\n  34: BOOK x1 \"&7Sell Shop\" [ / &7Selling: &ax16 Diamond"), window);
		// Slot 82 is alice's own slot 28: it deletes nothing.
		run("give alice STONE 1856", "slot alice 82", "slot alice 10", "slot alice 13");
		assertTrue(read("notify.yml").contains("Transactions: true"));
		assertEquals("DIAMOND x1 at 0.5 65.0 0.5, never picked up\n", run("items"));
		// Slot 49 leads to the same selector as the global window.
		run("slot alice 49");
		assertTrue(run("view alice").startsWith("&aChoose a Shop"));
		// Slot 0 picks the shop, and slot 28 of its window deletes it. The sign turns to air and
		// drops as an item, and the display item disappears.
		run("slot alice 0", "slot alice 28");
		assertTrue(run("view alice").contains("13: CHEST x1 \"&cNo ChestShops\""));
		assertEquals("AIR\n", run("look 0 64 -1"));
		assertTrue(run("items").matches("SIGN x1 at [^\n]*\n"));
	}

	@Test
	void ownerNoticesFollowTheSwitches() throws Exception
	{
		// Shop 0 holds exactly one trade (16 / 16 = 1). The first two clicks each send alice a
		// notice of the trade.
		shop(0, 16, "[shop]|16|5|sell");
		shop(4, 0, "[shop]|16|5|buy");
		assertTrue(run("click bob right 0 64 -1").contains("alice < &abob bought x16 Diamond for 5.0!"));
		assertTrue(run("click bob right 4 64 -1").contains("alice < &abob sold you x16 Diamond for 5.0!"));
		// After bob's first purchase the chest is empty, so this click is refused and alice is
		// told to resupply.
		assertTrue(run("click bob right 0 64 -1").contains("alice < &aGo resupply your chestshops!"));
		// Slot 16 of the global window switches notifications off, so the next refusal tells bob
		// alone.
		run("cmd alice chestshop", "slot alice 16", "close alice");
		assertEquals("bob < &cThis shop is empty!\n(cancelled)\n", run("click bob right 0 64 -1"));
		// Slot 16 of the shop's own window switches them back on.
		run("click alice right 0 64 -1", "slot alice 16", "close alice");
		assertTrue(run("click bob right 0 64 -1").contains("alice < &aGo resupply your chestshops!"));
	}

	@Test
	void messagesFileReplacesDefaults() throws Exception
	{
		// The edited messages.yml is read on restart, and its text replaces the default "shop is
		// empty" message.
		Files.writeString(file("messages.yml").toPath(), read("messages.yml").replace("'&cThis shop is empty!'", "'&eSold &lout'"));
		run("restart");
		shop(0, 0, "[shop]|16|5|sell");
		assertTrue(run("click bob right 0 64 -1").startsWith("bob < &eSold &lout\n"));
	}

	@Test
	void apiAndEventsForOtherPlugins() throws Exception
	{
		final Plugin plugin = console.getServer().getPlugin();
		final List<Object> events = new ArrayList<>();
		for (String name : new String[] {"Create", "SetupComplete", "Destroy"})
		{
			// Each event class is loaded through the plugin's class loader. A listener is
			// registered on its static HandlerList at MONITOR and records every event in the order
			// it is fired.
			final Class<?> type = plugin.getClass().getClassLoader().loadClass("me.prisavel.chestshops.events.ChestShop" + name + "Event");
			((HandlerList) type.getMethod("getHandlerList").invoke(null)).register(
					new RegisteredListener(new Listener() {}, (listener, event) -> events.add(event), EventPriority.MONITOR, plugin));
		}
		shop(0, 0, "[shop]|16|5|sell");
		// getAPI is static, so it is invoked with a null target.
		final Object api = plugin.getClass().getMethod("getAPI").invoke(null);
		final Player alice = Bukkit.getPlayer(ALICE);
		final Player bob = Bukkit.getPlayer(java.util.UUID.nameUUIDFromBytes("OfflinePlayer:bob".getBytes()));
		final Object[] shops = (Object[]) call(api, "getShops", alice);
		assertEquals(1, shops.length);
		assertEquals(1, ((Object[]) call(api, "getShops")).length);
		assertEquals(1, call(api, "getShopCount", alice));
		// alice holds chestshops.15 and gets 15; bob holds only chestshops.user and gets 0.
		assertEquals(15, call(api, "getMaxShopCount", alice));
		assertEquals(0, call(api, "getMaxShopCount", bob));
		assertEquals(true, call(api, "belongsTo", shops[0], alice));
		assertEquals(false, call(api, "belongsTo", shops[0], bob));
		assertEquals(true, call(api, "isChestShop", new Location(alice.getWorld(), 0, 64, 0)));
		assertEquals(false, call(api, "isChestShop", new Location(alice.getWorld(), 1, 64, 0)));
		// Both the chest location and the sign location resolve to the shop.
		assertEquals(shops[0], call(api, "getChestShop", new Location(alice.getWorld(), 0, 64, -1)));
		run("break alice 0 64 0");
		// Setup and the break fire three events: create, then setup complete, then destroy. The
		// last two carry the shop.
		assertEquals(3, events.size());
		assertEquals(shops[0], call(events.get(1), "getShop"));
		assertEquals(shops[0], call(events.get(2), "getShop"));
	}

	/**
	 * Looks up the first public method with this name and parameter count, ignoring parameter
	 * types. If overloads share a count, the one that getMethods lists first is used.
	 */
	private static Object call(final Object target, final String name, final Object... args) throws Exception
	{
		for (java.lang.reflect.Method method : target.getClass().getMethods())
		{
			if (method.getName().equals(name) && method.getParameterCount() == args.length)
			{
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
