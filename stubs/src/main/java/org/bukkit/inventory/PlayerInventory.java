// Stand-in for Bukkit's player inventory
package org.bukkit.inventory;

public class PlayerInventory {
	/**
	 * Public arrays, absent in Bukkit, that the driver fills directly.
	 */
	public ItemStack[] items = new ItemStack[36], armor = new ItemStack[4];

	public ItemStack[] getContents() { return items.clone(); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setContents(ItemStack[] items) { this.items = items.clone(); }
	public void setArmorContents(ItemStack[] armor) { this.armor = armor.clone(); }
	public void clear() { items = new ItemStack[36]; }
}
