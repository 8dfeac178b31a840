// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface Inventory {

	HumanEntity getHolder();
}
