// Stand-in for the Bukkit server (see README): loads the plug-in that plugin.yml names, keeps the players and worlds,
// routes the commands plugin.yml declares and fires the events; main() is its console, one step a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	/** Everyone who has joined, by name, online or not. */
	final Map<String, Player> players = new LinkedHashMap<>();
	final Map<String, World> worlds = new HashMap<>();
	public final CommandSender console = new CommandSender("console") {
		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	private final List<String> commands = new ArrayList<>();
	private final JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		String main = null;
		boolean inCommands = false;
		try (BufferedReader yml = new BufferedReader(
				new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line; (line = yml.readLine()) != null;) {
				if (!line.startsWith(" ")) {
					inCommands = line.startsWith("commands:");
				}
				// Only main and the two-space-indented names under commands: are read, so aliases
				// in plugin.yml are never routed here, unlike Bukkit.
				if (line.startsWith("main:")) {
					main = line.substring("main:".length()).trim();
				} else if (inCommands && line.matches("  \\S+:.*")) {
					commands.add(line.trim().split(":")[0]);
				}
			}
		}
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player join(String name, String... permissions) {
		Player player = players.computeIfAbsent(name, Player::new);
		player.permissions.clear();
		player.permissions.addAll(Arrays.asList(permissions));
		player.openInventory = player.getInventory();
		if (player.firstPlayed == 0) {
			player.firstPlayed = System.currentTimeMillis();
		}
		player.online = true;
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		player.lastPlayed = System.currentTimeMillis();
		pluginManager.callEvent(new PlayerQuitEvent(player));
		player.online = false;
	}

	public void command(CommandSender sender, String command, String... args) {
		// The name must match exactly here; Bukkit lowercases the typed label before looking the
		// command up.
		if (commands.contains(command)) {
			if (!plugin.onCommand(sender, new Command(command), command, args)) {
				sender.sendMessage("/" + command); // false: the server shows the command's usage
			}
		} else {
			sender.sendMessage("Unknown command: /" + command);
		}
	}

	/** The player clicks in the inventory he has open; true when a listener cancelled the click. */
	public boolean click(Player player) {
		InventoryClickEvent event = new InventoryClickEvent(player, player.openInventory);
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
			// quit and click name the player second, a command names him first
			String name = words[0].equals("quit") || words[0].equals("click") ? words[1] : words[0];
			Player player = Bukkit.getPlayerExact(name);
			if (words[0].equals("join")) {
				server.join(words[1], rest);
			} else if (words[0].equals("console")) {
				server.command(server.console, words[1], rest);
			} else if (player == null) {
				System.out.println(name + " is not online");
			} else if (words[0].equals("quit")) {
				server.quit(player);
			} else if (words[0].equals("click")) {
				System.out.println(server.click(player) ? "click cancelled" : "click allowed");
			} else {
				server.command(player, words[1], rest);
			}
		}
		server.stop();
	}
}
