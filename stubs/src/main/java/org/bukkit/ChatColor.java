// Stand-in for Bukkit's chat colours, printed as nothing
package org.bukkit;

public enum ChatColor {
	DARK_RED, GREEN, GOLD, YELLOW;

	public String toString() { return ""; }
}
