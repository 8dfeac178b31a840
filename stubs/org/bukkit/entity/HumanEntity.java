// Stand-in for the Bukkit API (see README): a human with an inventory of his own.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends CommandSender {

	private final PlayerInventory inventory = new PlayerInventory(this);

	public HumanEntity(String name) {
		super(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
