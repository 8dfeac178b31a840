/*
 * Abstract, immutable snapshot of a player's state, shared by live and stored data. createFor
 * copies the values from an online Player at the moment it is called. FileManager.getPlayerData
 * builds another anonymous implementation from a saved file. equals and hashCode are final and
 * depend only on getUniqueId, so distinct() and hash-based collections treat two snapshots of the
 * same player as equal even when every other field differs.
 */
package de.ixririx.playerinfo.main;

import java.util.Date;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class PlayerData {

	public static PlayerData createFor(Player p) {
		GameMode gm = p.getGameMode();
		String playername = p.getName();
		String displayName = p.getDisplayName();
		boolean fly = p.getAllowFlight();
		double food = p.getFoodLevel();
		double life = p.getHealth();
		double maxLife = p.getMaxHealth();
		Location l = p.getLocation();
		World w = p.getWorld();
		// The capture time is used instead of the Player's own last-played value, because
		// JoinListener takes this snapshot while the player is quitting.
		long lastPlayed = new Date().getTime();
		long firstPlayed = p.getFirstPlayed();
		int xpLevel = p.getExpToLevel();
		return new PlayerData() {
			@Override
			public GameMode getGameMode() {
				return gm;
			}

			@Override
			public boolean getAllowFlight() {
				return fly;
			}

			@Override
			public double getFoodLevel() {
				return food;
			}

			@Override
			public double getHealth() {
				return life;
			}

			@Override
			public double getMaxHealth() {
				return maxLife;
			}

			@Override
			public Location getLocation() {
				return l;
			}

			@Override
			public World getWorld() {
				return w;
			}

			@Override
			public String getDisplayName() {
				return displayName;
			}

			@Override
			public String getName() {
				return playername;
			}

			@Override
			public long getFirstPlayed() {
				return firstPlayed;
			}

			@Override
			public int getExpToLevel() {
				return xpLevel;
			}

			@Override
			public long getLastPlayed() {
				return lastPlayed;
			}

			@Override
			public UUID getUniqueId() {
				// Unlike the other fields, the UUID is read from the captured Player on each call
				// rather than copied.
				return p.getUniqueId();
			}
		};
	}
	
	public abstract String getDisplayName();

	public abstract String getName();

	public abstract GameMode getGameMode();

	public abstract boolean getAllowFlight();

	public abstract double getFoodLevel();

	public abstract double getHealth();

	public abstract double getMaxHealth();

	public abstract Location getLocation();

	public abstract World getWorld();

	public abstract long getFirstPlayed();

	public abstract int getExpToLevel();

	public abstract long getLastPlayed();

	public abstract UUID getUniqueId();
	
	/**
	 * Final, so no subclass can change identity away from the UUID that distinct() and hashing
	 * rely on.
	 */
	@Override
	public final boolean equals(Object o) {
		if(!(o instanceof PlayerData))
			return false;
		else {
			PlayerData data = (PlayerData) o;
			return getUniqueId().equals(data.getUniqueId());
		}
	}

	@Override
	public final int hashCode() {
		return getUniqueId().hashCode();
	}
	
}
