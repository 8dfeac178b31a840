// Stand-in for the Bukkit API (see README): a player; the server and tests set his values through the public fields.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Player extends HumanEntity implements OfflinePlayer {

	public boolean online;
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean allowFlight;
	public double health = 20, maxHealth = 20;
	public int foodLevel = 20, expToLevel = 7;
	public World world = Bukkit.getWorld("world");
	public Location location = new Location(world, 0, 64, 0);
	public long firstPlayed, lastPlayed;
	/** The inventory he has open: his own, unless openInventory showed him another. */
	public Inventory openInventory = getInventory();
	private final UUID uniqueId;

	public Player(String name) {
		super(name);
		// as an offline-mode server does: the same name always gives the same UUID
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	public String getDisplayName() {
		return getName();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public int getExpToLevel() {
		return expToLevel;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

	public long getFirstPlayed() {
		return firstPlayed;
	}

	public long getLastPlayed() {
		return lastPlayed;
	}

	/**
	 * Records and prints only; Bukkit's returns an InventoryView.
	 */
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(getName() + " sees the inventory of " + inventory.getHolder().getName());
	}
}
