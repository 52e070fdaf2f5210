// Stand-in for Bukkit and a Minecraft server that reads players' lines
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	public static JavaPlugin plugin;
	static Map<String, Player> players;
	static PluginManager pluginManager;
	static BukkitScheduler scheduler;
	static World world = new World("world");

	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }
	/**
	 * Unlike Bukkit's console, this sender just prints each message to standard output.
	 */
	public static CommandSender getConsoleSender() { return System.out::println; }
	public static Player getPlayer(String name) { return players.get(name); }
	public static World getWorld(String name) { return name.equals(world.getName()) ? world : null; }

	public static void load() throws Exception {
		players = new LinkedHashMap<>();
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.description = new PluginDescriptionFile(yml);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		load();
		new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("stop")).forEach(Bukkit::line);
		plugin.onDisable();
	}

	public static void line(String line) {
		String[] w = line.split(" ");
		try {
			Player p = w[0].matches("op|wait") ? null : join(w[0]);
			// wait n runs 20 * n scheduler ticks, so each waited second is 20 ticks.
			if (w[0].equals("op"))
				join(w[1]).op = true;
			else if (w[0].equals("wait"))
				for (int t = 20 * Integer.parseInt(w[1]); t > 0; t--)
					scheduler.tick();
			else if (w[1].startsWith("/")) {
				String label = w[1].substring(1);
				Object usage = ((Map<?, ?>) ((Map<?, ?>) plugin.getDescription().yml.get("commands")).get(label)).get("usage");
				if (!plugin.onCommand(p, new Command(label), label, Arrays.copyOfRange(w, 2, w.length)))
					p.sendMessage((String) usage);
			} else if (w[1].matches("give|wear")) {
				ItemStack[] slots = w[1].equals("give") ? p.getInventory().items : p.getInventory().armor;
				slots[Arrays.asList(slots).indexOf(null)] = new ItemStack(w[2]);
			} else if (w[1].equals("show"))
				System.out.println(w[0] + ": " + p.getLocation() + ", level " + p.level + ", items " + filled(p.getInventory().items) + ", armor " + filled(p.getInventory().armor));
			else {
				Event event = w[1].equals("break") ? new BlockBreakEvent(p) : w[1].equals("place") ? new BlockPlaceEvent(p) : new EntityDamageByEntityEvent(p, join(w[2]));
				pluginManager.callEvent(event);
				System.out.println(line + (event.cancelled ? ": cancelled" : ": done"));
			}
		} catch (Exception e) {
			System.out.println("error: " + e);
		}
	}

	public static Player join(String name) {
		// Unlike Bukkit, a name joins on first use at x = 10 * players so far + 10.5, so the first
		// player stands at 10.5 and the second at 20.5.
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 10 * players.size() + 10.5, 64, 0.5)));
	}

	static List<ItemStack> filled(ItemStack[] slots) { return Arrays.stream(slots).filter(Objects::nonNull).toList(); }
}
