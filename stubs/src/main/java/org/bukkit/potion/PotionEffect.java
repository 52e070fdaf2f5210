// Stand-in for Bukkit's potion effect
package org.bukkit.potion;

public interface PotionEffect {
	String getType();
}
