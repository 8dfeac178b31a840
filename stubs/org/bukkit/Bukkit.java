// Stand-in for the Bukkit API (see README): static access to the running stand-in Server.
package org.bukkit;

import java.util.Collection;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
	}

	/** The player who has played here under that name, or a new one who never did. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.players.getOrDefault(name, new Player(name));
	}

	public static Player getPlayerExact(String name) {
		// Case-sensitive here, unlike Bukkit, whose lookup ignores case.
		Player player = server.players.get(name);
		return player != null && player.isOnline() ? player : null;
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
}
