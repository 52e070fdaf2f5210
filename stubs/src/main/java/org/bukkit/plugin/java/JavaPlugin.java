// Stand-in for Bukkit's plugin base class
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public PluginDescriptionFile description;
	FileConfiguration config;

	public abstract void onEnable();
	public abstract void onDisable();
	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public PluginDescriptionFile getDescription() { return description; }
	public File getDataFolder() { return new File("plugins", (String) description.yml.get("name")); }
	public File getFile() { return new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath()); }

	public FileConfiguration getConfig() {
		// Loads once, without Bukkit's bundled config.yml defaults.
		if (config == null) {
			File file = new File(getDataFolder(), "config.yml");
			config = new FileConfiguration();
			if (file.exists())
				try (FileReader in = new FileReader(file)) {
					config.map = new Yaml().load(in);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return config;
	}

	public void saveConfig() {
		getDataFolder().mkdirs();
		try (FileWriter out = new FileWriter(new File(getDataFolder(), "config.yml"))) {
			// Dotted keys are written flat, as "location.x: 10", where Bukkit nests them under
			// location.
			out.write(new Yaml().dumpAsMap(getConfig().map));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
