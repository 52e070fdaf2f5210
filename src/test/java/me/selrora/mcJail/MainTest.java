/*
 * Runs the jail plugin inside the Bukkit stub, feeding it text lines as players would type them,
 * and checks the printed output, player state and saved config.yml. Before each test the server
 * starts fresh, op a creates the jail at its own spot, and the captured output is cleared. run
 * returns everything printed since that reset, not just the output of its own lines.
 */
package me.selrora.mcJail;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.*;

public class MainTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File config = new File("plugins/mcJail/config.yml");

	@Before
	public void load() throws Exception {
		config.delete();
		System.setOut(new PrintStream(out));
		Bukkit.load();
		run("op a", "a /jail create");
		out.reset();
	}

	String run(String... lines) {
		for (String line : lines)
			Bukkit.line(line);
		return out.toString();
	}

	String config() throws IOException { return Files.readString(config.toPath()); }

	@Test
	public void enable() throws Exception {
		config.delete();
		Bukkit.load();
		// No jail exists after a fresh load, so /jail b prints nothing and b keeps its dirt.
		assertTrue(run("op a", "b give dirt", "a /jail b", "b show").matches("Updater: .*\nMetrics: .*\n\\[mcJail\\] Plugin loaded\n.*\\[dirt\\].*\n"));
		assertEquals("Enable-Updater: true\n", config());
		Files.writeString(config.toPath(), "Enable-Updater: false\n");
		out.reset();
		Bukkit.load();
		assertTrue(run().startsWith("Metrics: "));
	}

	@Test
	public void disable() throws Exception {
		config.delete();
		// The config held in memory is written again on disable, so the deleted file comes back
		// with the jail location.
		Bukkit.plugin.onDisable();
		assertTrue(config().contains("location.x: 10"));
		assertTrue(run().endsWith("[mcJail] Plugin unloaded\n"));
	}

	@Test
	public void info() {
		assertTrue(run("a /jail").contains("Author: [selrora]\na < [mcJail] Version: 1.0\na < [mcJail] Webseite: https://dev.bukkit.org\n"));
	}

	@Test
	public void help() {
		assertTrue(run("a /jail help").contains("/jail Information\na < [mcJail] /jail help Show the help\n"));
	}

	@Test
	public void create() throws Exception {
		// a joined first at x 10.5, so the jail is stored at block 10.
		assertEquals("Enable-Updater: true\nlocation.x: 10\nlocation.y: 64\nlocation.z: 0\nlocation.w: world\n", config());
		assertTrue(run("b /jail create").endsWith("b < [mcJail] No Permissions\n"));
		assertTrue(config().contains("location.x: 10"));
	}

	@Test
	public void jail() {
		// Expected trace: a time that is not a number prints the usage, and b is left alone until
		// jailed for 5 seconds, then moved to the jail, stripped of items and armour and stopped
		// from breaking and placing.
		assertEquals("a < [mcJail] abc is not a number.\na < /jail {player} [time in seconds]\n"
				+ "b: world 20.5 64.0 0.5, level 0, items [dirt], armor [hat]\nb break: done\n"
				+ "a < /jail {player} [time in seconds]\n"
				+ "b < [mcJail] You are for 5 seconds in jail!\nb: world 10.0 64.0 0.0, level 0, items [], armor []\n"
				+ "b break: cancelled\nb place: cancelled\n",
				run("b give dirt", "b wear hat", "a /jail b abc", "b show", "b break", "a /jail a 5",
						"b /jail a 5", "a /jail b 5", "b show", "b break", "b place"));
	}

	@Test
	public void jailDefault() {
		assertTrue(run("a /jail x", "b show", "a /jail b", "wait 1", "b show").matches("(?s)a < /jail .*for 600 seconds.*b: world 10.0 64.0 0.0, level 600,.*"));
	}

	@Test
	public void release() {
		// b is freed with its dirt and hat after 2 seconds, while c, jailed for 2, still shows
		// level 1 then and is freed one second later.
		assertTrue(run("b give dirt", "b wear hat", "c give gold", "a /jail b 1", "a /jail b 1", "a /jail c 2", "wait 2", "b show", "c show", "wait 1", "c show", "b break")
				.endsWith("b: world 20.5 64.0 0.5, level 0, items [dirt], armor [hat]\nc: world 10.0 64.0 0.0, level 1, items [], armor []\nc: world 30.5 64.0 0.5, level 0, items [gold], armor []\nb break: done\n"));
	}

	@Test
	public void unjail() {
		assertTrue(run("a /unjail x", "b show", "a /jail b 5", "c /unjail b", "wait 1", "b show", "a /unjail b", "wait 1", "b show")
				.matches("(?s)b: .*c < \\[mcJail\\] No Permissions\n.*b: world 10.0 64.0 0.0, level 5,.*b: world 20.5 .*"));
	}

	@Test
	public void damage() throws Exception {
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(new Entity(), Bukkit.join("b"));
		assertTrue(run("a hit b", "a /jail b 5", "a hit b").matches("(?s)a hit b: done\n.*a hit b: cancelled\n"));
		// Damage from a non-player entity to a jailed player is cancelled too.
		Bukkit.getPluginManager().callEvent(hit);
		assertTrue(hit.cancelled);
	}
}
