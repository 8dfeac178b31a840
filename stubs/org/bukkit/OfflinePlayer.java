// Stand-in for the Bukkit API (see README): a player known to the server, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

	boolean isOnline();

	UUID getUniqueId();

	Player getPlayer();
}
