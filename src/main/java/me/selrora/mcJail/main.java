/*
 * Bukkit plugin that jails players. `/jail` saves a target's inventory, armor and location, strips
 * them, teleports them to a jail point stored in the config, and starts a once-per-second
 * countdown. The `players` map is the shared record of who is jailed: the command handler adds
 * entries, the listeners check it to cancel block breaking, placing and damage, and the countdown
 * task removes entries and restores the player. `/jail create` must run first, because the jailing
 * branch only runs once `location.w` exists in the config.
 */
package me.selrora.mcJail;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class main extends JavaPlugin implements Listener {
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN
			+ "mcJail" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;
	/**
	 * Maps each jailed player to the time argument as typed; only membership is checked elsewhere,
	 * the value is never read back.
	 */
	HashMap<Player, String> players = new HashMap<Player, String>();
	/**
	 * Inventory, armor and location snapshots taken at jail time and read back by leave when the
	 * player is released.
	 */
	HashMap<Player, ItemStack[]> inventory = new HashMap<Player, ItemStack[]>();
	HashMap<Player, ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	HashMap<Player, Location> locations = new HashMap<Player, Location>();
	/**
	 * Scheduler task id per jailed player, so the repeating task can cancel itself.
	 */
	HashMap<Player, Integer> taskIDs = new HashMap<Player, Integer>();

	// Start
	public void onEnable() {
		loadConfig();

		// Start Updater
		Boolean updater = getConfig().getBoolean("Enable-Updater");
		// getBoolean yields false if the key is absent, and loadConfig only writes the default
		// when no config file exists.
		if (updater) {
			new Updater(this, 77973, getFile(), Updater.UpdateType.DEFAULT,
					false);
		}

		// Start Events
		Bukkit.getPluginManager().registerEvents(this, this);
		// Start Metrics
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// Failed to submit the stats :-(
			e.printStackTrace();
		}

		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}

	// Stop
	public void onDisable() {
		// Only writes a default config if the file has gone missing; nothing else is saved on
		// shutdown.
		loadConfig();
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}

	// Config
	private void loadConfig() {
		File cfile = new File(getDataFolder(), "config.yml");

		// If is no file
		if (!cfile.exists()) {
			FileConfiguration cfg = getConfig();

			// Settings
			cfg.addDefault("Enable-Updater", true); // enable updater

			// Save
			cfg.options().copyDefaults(true);
			saveConfig();
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdLable, String[] args) {
		if (!(sender instanceof Player))
			return false;
		Player p = (Player) sender;
		// Unjail only drops the map entry; the countdown task notices on its next tick and
		// restores the player. Execution then falls through to the final return true.
		if (cmd.getName().equalsIgnoreCase("unjail")) {
			if (args.length == 1) {
				if (p.hasPermission("jail.unjail")) {
					Player target = Bukkit.getPlayer(args[0]);
					// A player cannot unjail themselves.
					if (p.equals(target))
						return false;
					players.remove(target);
				} else {
					p.sendMessage(name + "No Permissions");
					return false;
				}
			}
		}
		if (cmd.getName().equalsIgnoreCase("jail")) {
			if (args.length == 0) {
				p.sendMessage(name + "Author: " + this.getDescription().getAuthors());
				p.sendMessage(name + "Version: " + this.getDescription().getVersion());
				p.sendMessage(name + "Webseite: " + this.getDescription().getWebsite());
				p.sendMessage(name + "Help: /jail help");
			} else if (args[0].equalsIgnoreCase("help") && args.length == 1) {
				p.sendMessage(name + "/jail " + ChatColor.YELLOW + "Information");
				p.sendMessage(name + "/jail help " + ChatColor.YELLOW + "Show the help");
				p.sendMessage(name + "/jail {player} [time in seconds] " + ChatColor.YELLOW + "Jail the player (default 600 seconds)");
				p.sendMessage(name + "/jail create " + ChatColor.YELLOW + "Creates a jail at your current location");
				p.sendMessage(name + "/unjail {player} " + ChatColor.YELLOW + "Unjail the player");
			} else if (args[0].equalsIgnoreCase("create") && args.length == 1) {
				if (p.hasPermission("jail.setup")) {
					create(p);
					p.sendMessage(name + "Jail created");
				} else {
					p.sendMessage(name + "No Permissions");
				}
			} else if (p.hasPermission("jail.jail") && getConfig().getString("location.w") != null) {
				if (args.length == 2) {
					if(p.getName().equals(args[0]))
						return false;
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null || players.containsKey(target))
						return false;
					// The entry is added before parsing, so a bad number must remove it again; for
					// example, `/jail Steve abc` removes Steve and reports the error.
					players.put(target, args[1]);
					// Overwritten by the parsed value, so `/jail Steve 30` jails for 30 seconds;
					// 600 is only the display fallback.
					int time = 600;
					try {
						time = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						players.remove(target);
						p.sendMessage(name + args[1] + " " + "is not a number.");
						return false;
					}
					// Snapshots must be taken before goNaked clears the inventory, or the restore
					// in leave would hand back nothing.
					inventory.put(target, target.getInventory().getContents());
					armor.put(target, target.getInventory().getArmorContents());
					locations.put(target, target.getLocation());
					goNaked(target);
					target.setGameMode(GameMode.SURVIVAL);
					// get() rebuilds the jail point from the config on every call.
					target.teleport(get());
					target.sendMessage(name + "You are for " + time
							+ " seconds in jail!");
					Countdown(time, target);
					return true;
				} else if (args.length == 1) {
					if(p.getName().equals(args[0]))
						return false;
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null || players.containsKey(target))
						return false;
					// The one-argument form always uses 600 seconds.
					players.put(target, "600");
					int time = 600;
					inventory.put(target, target.getInventory().getContents());
					armor.put(target, target.getInventory().getArmorContents());
					locations.put(target, target.getLocation());
					goNaked(target);
					target.setGameMode(GameMode.SURVIVAL);
					target.teleport(get());
					target.sendMessage(name + "You are for " + time
							+ " seconds in jail!");
					Countdown(time, target);
					return true;
				}
			}
		}
		return true;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (players.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (players.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (e.getDamager() instanceof Player) {
				Player t = (Player) e.getDamager();
				if (players.containsKey(t) && players.containsKey(p)) {
					e.setCancelled(true);
				}
			}
			// Any entity-caused damage to a jailed player is cancelled, whoever the attacker is.
			if (players.containsKey(p)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onDamage2(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (players.containsKey(p)) {
				e.setCancelled(true);
			}
		}
	}

	private void goNaked(Player p) {
		PlayerInventory inv = p.getInventory();
		// An array of four nulls empties every armor slot.
		inv.setArmorContents(new ItemStack[4]);
		inv.clear();

		p.setAllowFlight(false);
		p.setFlying(false);
		p.setExp(0);
		p.setLevel(0);

		p.setFoodLevel(20);

		// Clearing the bed spawn stops a respawn from leading back to the player's bed.
		p.setBedSpawnLocation(null);

		p.setHealth(20);
		p.setMaxHealth(20);
		p.setFireTicks(0);
		for (PotionEffect effect : p.getActivePotionEffects())
			p.removePotionEffect(effect.getType());
		p.setGameMode(GameMode.SURVIVAL);

	}

	/**
	 * The first run is 20 ticks after scheduling and then every 20 ticks, about one second at
	 * normal server speed; the XP level bar shows the seconds left.
	 */
	private void Countdown(final int time, final Player p) {
		taskIDs.put(p, Bukkit
				.getScheduler()
				.scheduleSyncRepeatingTask(this, new Runnable() {
					int i = time;

					public void run() {
						p.setLevel(i);
						// With time 3 the level shows 3, 2, 1, 0, and at 0 the player is released
						// and the task cancelled.
						if (i <= 0) {
							leave(p);
							players.remove(p);
							Bukkit.getScheduler().cancelTask(taskIDs.get(p));
						}
						// This covers release by /unjail, where the entry vanished before the time
						// ran out.
						if (!players.containsKey(p)) {
							leave(p);
							Bukkit.getScheduler().cancelTask(taskIDs.get(p));
						}
						i--;
					}
				}, 20L, 20L));
	}

	private void leave(Player p) {
		// Assumes the snapshots from jail time exist; goNaked wipes the jail-time state before the
		// saved armor and inventory are put back.
		p.teleport(locations.get(p));
		goNaked(p);
		p.getInventory().setArmorContents(armor.get(p));
		p.getInventory().setContents(inventory.get(p));

	}

	private void create(Player p) {
		// Coordinates are truncated to block integers, so the jail point is the block corner
		// rather than the exact position.
		int x = p.getLocation().getBlockX();
		int y = p.getLocation().getBlockY();
		int z = p.getLocation().getBlockZ();
		String w = p.getLocation().getWorld().getName();
		getConfig().set("location.x", x);
		getConfig().set("location.y", y);
		getConfig().set("location.z", z);
		getConfig().set("location.w", w);
		// Written to disk immediately, so the jail persists across restarts.
		saveConfig();
	}

	private Location get() {
		int x = getConfig().getInt("location.x");
		int y = getConfig().getInt("location.y");
		int z = getConfig().getInt("location.z");
		String w = getConfig().getString("location.w");
		// The world is looked up by its stored name; if that world is not loaded, the Location
		// gets a null world.
		World world = Bukkit.getWorld(w);
		Location loc = new Location(world, x, y, z);
		return loc;
	}
}
