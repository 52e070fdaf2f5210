// Stand-in for Bukkit's configuration, keys kept flat
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
	public Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * Defaults go straight into the saved values here, so copyDefaults has no effect.
	 */
	public void addDefault(String path, Object value) { map.putIfAbsent(path, value); }
	public FileConfiguration options() { return this; }
	public void copyDefaults(boolean copy) {}
	public void set(String path, Object value) { map.put(path, value); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(map.get(path)); }
	public int getInt(String path) { return ((Number) map.getOrDefault(path, 0)).intValue(); }
	public String getString(String path) { return (String) map.get(path); }
}
