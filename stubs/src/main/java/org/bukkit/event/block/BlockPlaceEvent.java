// Stand-in for Bukkit's block place event
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockBreakEvent {
	public BlockPlaceEvent(Player player) { super(player); }
}
