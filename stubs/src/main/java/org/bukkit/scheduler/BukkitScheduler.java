// Stand-in for Bukkit's scheduler
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	int ids;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long[] wait = { delay };
		tasks.put(++ids, () -> {
			if (--wait[0] == 0) {
				wait[0] = period;
				task.run();
			}
		});
		return ids;
	}

	public void cancelTask(int id) { tasks.remove(id); }

	/**
	 * Tasks only advance when tick is called, not on a server clock.
	 */
	public void tick() {
		for (Integer id : new ArrayList<>(tasks.keySet()))
			tasks.getOrDefault(id, () -> {}).run();
	}
}
