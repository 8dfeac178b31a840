// Stand-in for the Bukkit API (see README): the inventory a human carries.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory implements Inventory {

	private final HumanEntity holder;

	public PlayerInventory(HumanEntity holder) {
		this.holder = holder;
	}

	@Override
	public HumanEntity getHolder() {
		return holder;
	}
}
