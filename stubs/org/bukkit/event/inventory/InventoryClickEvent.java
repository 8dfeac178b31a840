// Stand-in for the Bukkit API (see README): a click in an open inventory, which a listener may cancel.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {

	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
