/*
 * Plugin entry point. onEnable creates the players directory, loads the config (using false if
 * that fails) and registers JoinListener. onCommand handles /getinfo and /inv. /getinfo takes live
 * values from an online player. For an offline player it takes the stored PlayerData, but only
 * when offline data is enabled. It then prints the game mode, flight, online state, first and last
 * play times, level, health and hunger, plus position data behind an extra permission. /inv opens
 * the sender's own inventory or the inventory of an online player.
 */
package de.ixririx.playerinfo.main;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static boolean useOfflinePlayerInformations;

	/**
	 * The § characters are Minecraft colour codes: white brackets, green "Player" and gold "Info".
	 */
	public static final String prefix = "§f[" + "§2Player" + "§6Info" + "§f] ";
	
	@Override
	public void onEnable() {
		System.out.println("[PlayerInfo] Plugin wurde aktiviert!");
		// mkdirs also creates the PlayerInfo parent, which FileManager.loadConfig needs before it
		// can create config.yml.
		if(!new File("." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator + "players" + File.separator).exists()) {
			new File("." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator + "players" + File.separator).mkdirs();
		}
		try {
			FileManager.loadConfig();
		}catch (Exception e) {
			System.out.println("[PlayerInfo] Es ist ein Fehler mit der Config aufgetreten!");
			useOfflinePlayerInformations = false;
		}
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new JoinListener(), this);
	}

	@Override
	public void onDisable() {
		System.out.println("[PlayerInfo] Plugin wurde deaktiviert!");
	}

	public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("getinfo")) {
			if (args.length == 0) {
				p.sendMessage("§cZu wenig Argumente!");
				p.sendMessage("§c/getinfo <player>");
			} else if (args.length == 1) {
				if (p.hasPermission("playerinfo.getinfo")) {
					String player = args[0];
					OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player);
					if (offlinePlayer == null) {
						p.sendMessage(prefix + ChatColor.RED);
					}
					GameMode gm;
					String name;
					String displayName;
					boolean allowFly;
					double food;
					double life;
					double maxLife;
					boolean online;
					Location l;
					World w;
					long firstPlayed;
					long lastPlayed;
					int xpLevel;
					// The data source is chosen here. Both branches fill every local used below,
					// and the early returns end the command when no data is available.
					if (!offlinePlayer.isOnline()) {
						if(useOfflinePlayerInformations) {
							PlayerData data = FileManager.getPlayerData(offlinePlayer.getUniqueId()).orElse(null);
							if(data == null) {
								p.sendMessage(ChatColor.RED + "Fehler: Es existieren keine Offlinedaten über §b " + player + ChatColor.RED + "!");
								return true;
							}
							gm = data.getGameMode();
							name = data.getName();
							displayName = data.getDisplayName();
							allowFly = data.getAllowFlight();
							food = data.getFoodLevel();
							life = data.getHealth();
							maxLife = data.getMaxHealth();
							online = false;
							l = data.getLocation();
							w = data.getWorld();
							firstPlayed = data.getFirstPlayed();
							lastPlayed = data.getLastPlayed();
							xpLevel = data.getExpToLevel();
						} else {
							p.sendMessage(ChatColor.RED + "Fehler: " + player + " ist derzeit nicht Online!");
							return true;
						}
					} else {
						Player onlinePlayer = offlinePlayer.getPlayer();
						lastPlayed = onlinePlayer.getLastPlayed();
						firstPlayed = onlinePlayer.getFirstPlayed();
						xpLevel = onlinePlayer.getExpToLevel();
						gm = onlinePlayer.getGameMode();
						name = onlinePlayer.getName();
						displayName = onlinePlayer.getDisplayName();
						allowFly = onlinePlayer.getAllowFlight();
						food = onlinePlayer.getFoodLevel();
						life = onlinePlayer.getHealth();
						maxLife = onlinePlayer.getMaxHealth();
						l = onlinePlayer.getLocation();
						w = onlinePlayer.getWorld();
						online = true;
					}
					p.sendMessage(ChatColor.YELLOW + "--- " + displayName + "§r§e ---");
					if (gm == GameMode.SURVIVAL) {
						p.sendMessage(
								ChatColor.YELLOW + "" + ChatColor.GREEN + "Spielmodus: " + ChatColor.RED + "Überleben");
					} else if (gm == GameMode.CREATIVE) {
						p.sendMessage(ChatColor.YELLOW + "" + ChatColor.GREEN + "Spielmodus: " + "Kreativ");
					} else if (gm == GameMode.ADVENTURE) {
						p.sendMessage(
								ChatColor.YELLOW + "" + ChatColor.GREEN + "Spielmodus: " + ChatColor.DARK_RED + "Abenteuer");
					} else if (gm == GameMode.SPECTATOR) {
						p.sendMessage(ChatColor.YELLOW + "" + ChatColor.GREEN + "Spielmodus: " + ChatColor.YELLOW + "Beobachter");
					}

					if (allowFly) {
						p.sendMessage(ChatColor.AQUA + "Kann Fliegen: §a|||");
					} else {
						p.sendMessage(ChatColor.AQUA + "Kann Fliegen: §c|||");
					}
					if (online) {
						p.sendMessage(ChatColor.GRAY + "Online: §a|||");
					} else {
						p.sendMessage(ChatColor.GRAY + "Online: §c|||");
					}
					// The pattern prints day.month.year hour:minute:second in the server's default
					// time zone, from epoch milliseconds.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					String time = sdf.format(new Date(firstPlayed));
					p.sendMessage(ChatColor.GRAY + "Zum ersten Mal Online: " + time);

					SimpleDateFormat sdfLast = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					String timeLast = sdfLast.format(new Date(lastPlayed));

					// While the player is online, text replaces the last-played time, because the
					// live value is not a quit time.
					p.sendMessage(ChatColor.RED + "Zum letzten Mal Online: " + (offlinePlayer.isOnline() ? "Ist derzeit Online" : timeLast));

					p.sendMessage(ChatColor.GOLD + "Erfahrungslevel: " + ChatColor.WHITE + xpLevel);

					// PROZENT_TEIL(maxLife, life) gives life as a percentage of maxLife. For
					// example, 15 of 20 gives 75, and the int cast truncates 13.9 of 20 (69.5) to
					// 69.
					int rest = (int) Math.PROZENT_TEIL.applyAsDouble(maxLife, life);

					// Food is measured against a fixed scale of 20, so a food level of 10 shows as
					// 50%.
					int restf = (int) Math.PROZENT_TEIL.applyAsDouble(20.0, food);

					// Values above 69 show green, 40 to 69 yellow and anything lower red.
					p.sendMessage("Leben: " + (rest > 69 ? ChatColor.GREEN : (rest > 39 ? ChatColor.YELLOW : ChatColor.RED)) + rest + "%");
					p.sendMessage("Hunger: " + (restf > 69 ? ChatColor.GREEN : (restf > 39 ? ChatColor.YELLOW : ChatColor.RED)) + restf + "%");
					if (p.hasPermission("playerinfo.getinfo.locationdata")) {
						p.sendMessage(ChatColor.GREEN + "Positionsdaten:");
						p.sendMessage(ChatColor.GREEN + "Welt: " + w.getName());
						p.sendMessage(ChatColor.GREEN + "Position: " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
					} else
						p.sendMessage(ChatColor.RED + "§cFehler: Du darfst die Positionsdaten nicht abrufen!");
				} else {
					p.sendMessage(ChatColor.RED + "Fehler: Du darfst das nicht!");
					return true;
				}
			} else if (args.length > 1) {
				p.sendMessage("§cZu viele Argumente!");
				p.sendMessage("§c/getinfo <player>");
			}
		} else if (cmd.getName().equalsIgnoreCase("inv")) {
			// Opening an inventory needs a Player, so the console and other senders are refused.
			if (!(p instanceof Player)) {
				p.sendMessage(prefix + ChatColor.RED + "Nur Ingame Spieler können diesen Befehl ausführen!");
				return true;
			}
			Player senderPlayer = (Player) p;
			if (args.length == 0) {
				if (p.hasPermission("playerinfo.inv")) {
					senderPlayer.openInventory(senderPlayer.getInventory());
					p.sendMessage(ChatColor.GREEN + "Du hast dein Inventar geöffnet!");
				} else {
					p.sendMessage(ChatColor.RED + "Fehler: Du darfst das Inventare nicht abrufen!");
				}
			} else if (args.length > 0) {
				if (p.hasPermission("playerinfo.inv")) {
					String name = args[0];
					// This matches only an online player with exactly this name. Any arguments
					// after the first are ignored.
					Player target = Bukkit.getPlayerExact(name);
					if (target == null) {
						p.sendMessage(ChatColor.RED + "Derzeit ist kein Spieler mit diesem Namen Online!");
						return true;
					}
					senderPlayer.openInventory(target.getInventory());
					p.sendMessage(
							ChatColor.GREEN + "Du hast das Inventar von " + ChatColor.DARK_GREEN + target.getDisplayName() + ChatColor.GREEN + " geöffnet!");
				} else {
					p.sendMessage(ChatColor.RED + "Fehler: Du darfst das Inventar von anderen Spielern nicht abrufen!");
				}
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
	}

}
