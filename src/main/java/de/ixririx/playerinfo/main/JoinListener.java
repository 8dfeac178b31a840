/*
 * Bukkit listener that Main.onEnable registers. When the clicker lacks playerinfo.inv.pickup, it
 * cancels clicks inside another player's inventory. On join it deletes the player's stored offline
 * file. On quit it saves a fresh snapshot if Main.useOfflinePlayerInformations is set, so a stored
 * file normally describes a player who is offline.
 */
package de.ixririx.playerinfo.main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class JoinListener implements Listener{
	
	public final String path = "." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator;
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		Inventory inv = event.getInventory();
		HumanEntity h = event.getWhoClicked();
		if (h instanceof Player) {
			Player p = (Player) h;
			// An inventory opened with /inv <name> is the target's PlayerInventory. The equals
			// check exempts the clicker's own inventory.
			if (inv instanceof PlayerInventory) {
				if (!inv.equals(p.getInventory())) {
					if (!p.hasPermission("playerinfo.inv.pickup")) {
						p.sendMessage(
								ChatColor.RED + "Fehler: " + "Du darfst nichts aus dem Inventar eines anderen Spielers nehmen!");
						event.setCancelled(true);
					}
				}
			}
		} else {
			// This is the same rule for human entities that are not Player instances.
			if (inv instanceof PlayerInventory) {
				if (!inv.equals(h.getInventory())) {
					if (!h.hasPermission("playerinfo.inv.pickup")) {
						h.sendMessage(
								ChatColor.RED + "Fehler: " + "Du darfst nichts aus dem Inventar eines anderen Spielers nehmen!");
						event.setCancelled(true);
					}
				}
			}
		}
	}

	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// The return value is ignored, so a missing file is harmless here.
		FileManager.deletePlayerFile(p);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		if(Main.useOfflinePlayerInformations) {
			// createFor stamps lastPlayed with the current time, which marks the moment of
			// quitting.
			PlayerData data = PlayerData.createFor(p);
			FileManager.savePlayerData(data);
		}
	}

}
