// Stand-in for Bukkit's player
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public class Player extends Entity implements CommandSender {
	String name;
	public boolean op;
	public int level;
	Location location;
	PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	/**
	 * Answers from the op flag alone and ignores the permission name, unlike Bukkit.
	 */
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { System.out.println(name + " < " + message); }
	public PlayerInventory getInventory() { return inventory; }
	public Location getLocation() { return location; }
	public void teleport(Location location) { this.location = location; }
	public void setLevel(int level) { this.level = level; }
	/**
	 * These setters ignore their argument, unlike Bukkit, which applies it.
	 */
	public void setGameMode(GameMode mode) {}
	public void setAllowFlight(boolean flight) {}
	public void setFlying(boolean flying) {}
	public void setExp(float exp) {}
	public void setFoodLevel(int food) {}
	public void setBedSpawnLocation(Location location) {}
	public void setHealth(double health) {}
	public void setMaxHealth(double health) {}
	public void setFireTicks(int ticks) {}
	public List<PotionEffect> getActivePotionEffects() { return List.of(); }
	public void removePotionEffect(String type) {}
}
