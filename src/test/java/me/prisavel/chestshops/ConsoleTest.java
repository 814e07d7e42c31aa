package me.prisavel.chestshops;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import me.prisavel.standin.Console;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin, loaded afresh from target/classes, through the stand-in server's console lines, in a
 * folder of its own. alice may own 15 shops and make admin shops; alice and bob start with $100.
 */
abstract class ConsoleTest
{
	static final UUID ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:alice".getBytes(StandardCharsets.UTF_8));

	@TempDir
	File folder;

	Console console;

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private int seen;

	@BeforeEach
	void start() throws Exception
	{
		console = new Console(folder, new File("target/classes"), new PrintStream(bytes, true, StandardCharsets.UTF_8));
		run("join alice chestshops.15 chestshops.user chestshop.admin", "join bob chestshops.user", "money alice 100", "money bob 100");
	}

	@AfterEach
	void stop() throws Exception
	{
		console.line("stop");
	}

	/**
	 * Runs the lines and returns what they printed; an exception printed fails the test.
	 */
	String run(final String... lines) throws Exception
	{
		for (String line : lines)
		{
			console.line(line);
		}
		final String all = bytes.toString(StandardCharsets.UTF_8);
		final String out = all.substring(seen);
		seen = all.length();
		assertFalse(out.contains("Exception"), out);
		return out;
	}

	/**
	 * alice's shop: a chest at X 64 0 given that many diamonds, its sign on the north side (X 64 -1) with
	 * these lines, and a diamond picked as its item. Only the first shop of a test may be stocked.
	 */
	String shop(final int x, final int stock, final String lines) throws Exception
	{
		run("place alice CHEST " + x + " 64 0");
		if (stock > 0)
		{
			run("give alice DIAMOND " + stock, "click alice right " + x + " 64 0", "slot alice 27", "close alice");
		}
		return run("give alice DIAMOND 1", "sign alice " + x + " 64 0 NORTH " + lines, "click alice right " + x + " 64 -1");
	}

	File file(final String name)
	{
		return new File(folder, "plugins/ChestShops/" + name);
	}

	String read(final String name) throws IOException
	{
		return Files.readString(file(name).toPath());
	}
}
