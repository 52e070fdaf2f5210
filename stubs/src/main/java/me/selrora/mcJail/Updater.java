// Stand-in for the updater
package me.selrora.mcJail;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	enum UpdateType { DEFAULT }

	/**
	 * Only prints; checks nothing.
	 */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		Bukkit.getConsoleSender().sendMessage("Updater: no update server here, project " + id + " not checked");
	}
}
