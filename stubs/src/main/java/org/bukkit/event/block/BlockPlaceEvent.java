// Stand-in for Bukkit's block place event
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
	Player player;

	public BlockPlaceEvent(Player player) { this.player = player; }
	public Player getPlayer() { return player; }
}
