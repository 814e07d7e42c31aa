/*
 * Checks the limits that the jobs depend on, using the same console fixture as JobsTest. These
 * cover which sign texts are refused and with what message, and each reason a purchase or a sale
 * is cancelled. They also cover which permissions let another player near a shop, how a shop that
 * still awaits its item affects others, and how the selector computes and lays out its entries.
 */
package me.prisavel.chestshops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: what a sign may say, when a trade is refused, who may touch a shop.
 */
class RulesTest extends ConsoleTest
{
	@Test
	void refusedSignsDropAndSayWhy() throws Exception
	{
		// carol joins with no permissions, so her shop limit is reached before her first shop.
		run("place alice CHEST 0 64 0", "give alice DIAMOND 1", "join carol", "place carol CHEST 4 64 0");
		// Each case gives the player, the chest's X, the sign lines and the expected refusal. The
		// cases are an amount that is not a number, zero or too large (2305), a negative price, an
		// unknown word in place of sell or buy, and a player at the limit.
		final String[][] cases = {
				{"alice", "0", "[shop]|x|5|sell", "&cThe number you entered isn't a valid number!"},
				{"alice", "0", "[shop]|0|5|sell", "&cThe number you entered isn't a valid number!"},
				{"alice", "0", "[shop]|2305|5|sell", "&cThe number you entered isn't a valid number!"},
				{"alice", "0", "[shop]|16|-1|sell", "&cThe number you entered isn't a valid number!"},
				{"alice", "0", "shop|16|5|swap", "&cCouldn't identify if the chest is selling or buying!"},
				{"carol", "4", "[shop]|16|5|sell", "&cYou have reached your maximum amount of chestshops."}};
		for (String[] c : cases)
		{
			assertEquals(c[0] + " < " + c[3] + "\n", run("sign " + c[0] + " " + c[1] + " 64 0 NORTH " + c[2]), c[2]);
			// A refused sign does not stay: the block goes back to air.
			assertEquals("AIR\n", run("look " + c[1] + " 64 -1"));
		}
		run("sign alice 0 64 0 NORTH [shop]|16|5|sell", "click alice right 0 64 -1");
		// A second sign on the east side of a chest that already has a shop is refused.
		assertEquals("alice < &cThat chest is already linked to a shop!\n", run("sign alice 0 64 0 EAST [shop]|16|5|sell"));
		assertEquals("AIR\n", run("look 1 64 0"));
	}

	@Test
	void buyingIsRefusedWithoutMoneyStockOrRoom() throws Exception
	{
		shop(0, 64, "[shop]|40|5|sell");
		shop(4, 0, "[admin]|16|5|sell");
		run("place alice CHEST 8 64 0", "give alice DIAMOND_SWORD 3", "click alice right 8 64 0", "slot alice 28", "slot alice 29",
				"close alice", "hold alice 3", "sign alice 8 64 0 NORTH [shop]|2|5|sell", "click alice right 8 64 -1");
		// With $4, bob cannot cover the price of 5.
		run("money bob 4");
		assertEquals("bob < &cYou're out of money!\n(cancelled)\n", run("click bob right 0 64 -1"));
		// One free slot holds one sword, not two.
		run("money bob 100", "give bob STONE 2240");
		assertEquals("bob < &cYou don't have enough space to buy this!\n(cancelled)\n", run("click bob right 8 64 -1"));
		// Another 64 stone fills the last free slot, so both diamond shops refuse for lack of
		// room.
		run("give bob STONE 64");
		for (String x : new String[] {"0", "4"})
		{
			assertEquals("bob < &cYou don't have enough space to buy this!\n(cancelled)\n", run("click bob right " + x + " 64 -1"));
		}
		// carol buys 40, which leaves 64 - 40 = 24, too few for a second trade of 40.
		run("join carol", "money carol 100", "click carol right 0 64 -1");
		assertEquals("carol < &cThis shop is empty!\nalice < &aGo resupply your chestshops!\n(cancelled)\n",
				run("click carol right 0 64 -1"));
		assertEquals("CHEST: 0 DIAMOND x24\n", run("look 0 64 0"));
		assertTrue(run("inv bob").startsWith("bob $100.0: 0 STONE x64;"));
	}

	@Test
	void sellingIsRefusedWithoutOwnerMoneyItemsOrRoom() throws Exception
	{
		// The chest already holds 64 diamonds. At 64 per slot its 27 slots hold 1728 in total,
		// which leaves room for only 1664 of the 1700.
		shop(0, 64, "[shop]|1700|5|buy");
		// bob has no diamonds yet, so he cannot sell.
		assertEquals("bob < &cYou can't sell to this shop!\n(cancelled)\n", run("click bob right 0 64 -1"));
		run("give bob DIAMOND 1700");
		assertEquals("bob < &cThis chest is full!\nalice < &aGo empty your chestshops!\n(cancelled)\n", run("click bob right 0 64 -1"));
		run("money alice 4");
		// Once alice is down to $4, this refusal replaces the "full" one for the same click. So
		// the owner's money is checked before the chest's room.
		assertEquals("bob < &aalice doesn't have enough money!\n(cancelled)\n", run("click bob right 0 64 -1"));
		assertTrue(run("inv bob").startsWith("bob $100.0: 0 DIAMOND x64;"));
	}

	@Test
	void permissionsLetOthersBreakPlaceAndOpenBeside() throws Exception
	{
		shop(0, 64, "[shop]|16|5|sell");
		run("place alice CHEST -1 64 0", "quit bob", "join bob chestshops.place chestshops.open chestshops.break");
		// Both lines print nothing, so placing beside the shop and opening the neighbouring chest
		// both went through.
		assertEquals("", run("place bob STONE 1 64 0", "click bob right -1 64 0"));
		assertEquals("Chest (27 slots)\n", run("view bob"));
		assertEquals("(cancelled)\n", run("click bob right 0 64 0"));
		assertEquals("bob < &cYou have broken a shop!\n", run("break bob 0 64 0"));
		// After the break, clicking the sign does nothing.
		assertEquals("", run("click bob right 0 64 -1"));
	}

	@Test
	void aShopWaitingForItsItemLeavesProtectionAndSelectors() throws Exception
	{
		shop(0, 0, "[shop]|16|5|sell");
		// alice's own chest at 8 is left waiting for its item. The loop checks, before and after a
		// restart, that her finished shop at 0 keeps its protection and its place in her selector.
		run("quit bob", "join bob chestshops.15 chestshops.user", "place bob CHEST 4 64 0", "give bob DIAMOND 1",
				"sign bob 4 64 0 NORTH [shop]|1|1|sell", "click bob right 4 64 -1",
				"place alice CHEST 8 64 0", "sign alice 8 64 0 NORTH [shop]|1|1|sell");
		for (String block : new String[] {"0 64 0", "0 64 -1"})
		{
			assertEquals("bob < &cYou can't break other people's shops!\n(cancelled)\n", run("break bob " + block));
			run("cmd alice chestshop", "slot alice 13");
			final String selector = run("view alice");
			assertTrue(selector.startsWith("&aChoose a Shop (18 slots)\n  0: CHEST x1 \"&7Sell Shop\""), selector);
			run("restart");
		}
	}

	@Test
	void transactionsLeftCountsWholeTrades() throws Exception
	{
		// Transactions Left is worked out per shop. Shop 0 has 10 diamonds, fewer than one trade
		// of 16, so it shows EMPTY. Shop 4's empty chest takes 1728 / 16 = 108 trades. Shop 8 asks
		// for 2000, more than 1728, so it shows FULL.
		shop(0, 10, "[shop]|16|5|sell");
		shop(4, 0, "[shop]|16|5|buy");
		shop(8, 0, "[shop]|2000|5|buy");
		run("give alice DIAMOND_SWORD 1", "hold alice 1", "place alice CHEST 12 64 0", "sign alice 12 64 0 NORTH [shop]|1|5|buy",
				"click alice right 12 64 -1", "cmd alice chestshop", "slot alice 13");
		final String selector = run("view alice");
		assertTrue(selector.contains("Transactions Left: &c&lEMPTY!&r"), selector);
		assertTrue(selector.contains("Transactions Left: &a108&r"), selector);
		assertTrue(selector.contains("Transactions Left: &c&lFULL!&r"), selector);
		// Swords stack to one, so 27 slots take 27.
		assertTrue(selector.contains("Transactions Left: &a27&r"), selector);
	}

	@Test
	void aSelectorForManyShopsKeepsToSixRows() throws Exception
	{
		// Raising the limit lets alice own the 45 shops placed at X 0, 2, … 88.
		Files.writeString(file("permissions.yml").toPath(), read("permissions.yml").replace("shop count: 15", "shop count: 64"));
		run("restart");
		for (int x = 0; x < 90; x += 2)
		{
			shop(x, 0, "[shop]|1|1|sell");
		}
		run("cmd alice chestshop", "slot alice 13");
		final String selector = run("view alice");
		// The selector is capped at six rows (54 slots). Shops fill slots 0 to 44, and the back
		// arrow sits in the last slot, 53.
		assertTrue(selector.startsWith("&aChoose a Shop (54 slots)\n") && selector.contains("\n  44: CHEST x1 \"&7Sell Shop\""), selector);
		assertTrue(selector.endsWith("\n  53: ARROW x1 \"&7Back\"\n"), selector);
	}
}
