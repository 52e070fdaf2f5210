// Stand-in for the statistics client
package me.selrora.mcJail;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	/**
	 * Only prints; sends no statistics.
	 */
	public void start() {
		Bukkit.getConsoleSender().sendMessage("Metrics: no statistics server here, nothing sent");
	}
}
