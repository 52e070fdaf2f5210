// Stand-in for Bukkit's item
package org.bukkit.inventory;

public class ItemStack {
	String type;

	public ItemStack(String type) { this.type = type; }
	public String toString() { return type; }
}
