/*
 * Reads and writes the plugin's plain-text files under ./plugins/PlayerInfo: config.yml, and one
 * players/<uuid>.dat file per player holding twelve lines in a fixed order. savePlayerData writes
 * those lines in exactly the order getPlayerData parses them, so the two methods must change
 * together. getSavedPlayerData scans the players directory and turns each file into PlayerData
 * through getPlayerData. getSavedAndOnlinePlayerData adds snapshots of online players to those and
 * merges duplicates by UUID. loadConfig sets the shared static flag
 * Main.useOfflinePlayerInformations, which other classes read.
 */
package de.ixririx.playerinfo.main;

import de.ixririx.playerinfo.util.StreamUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public final class FileManager {

	/**
	 * When config.yml is missing, this writes the default lines and sets the flag to false.
	 * Otherwise it reads only the option on the fourth line and skips the kick option. Read and
	 * write errors propagate, and Main.onEnable then falls back to false.
	 */
	public static void loadConfig() throws Exception {
		String path = "." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator;
		File config = new File(path, "config.yml");
		if(!config.exists()) {
			// This needs the PlayerInfo directory to exist. Main.onEnable creates it through
			// mkdirs on the players subdirectory before calling here.
			config.createNewFile();

			Main.useOfflinePlayerInformations = false;
			FileWriter fw = new FileWriter(config);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("# Set this to true and a player will be kicked if his ip is not equal with the saved ip. If this is false, then the player will not be kicked but the ip will be overriden if not equal!");
			bw.newLine();
			bw.write("kick-player-if-not-equal: false");
			bw.newLine();
			bw.write("# If you set this to true, then on every quit of a player there will be offline files of his informations will be created!");
			bw.newLine();
			bw.write("use-offline-player-informations: false");
			bw.newLine();
			bw.close();
			fw.close();
		} else {
			FileReader fr = new FileReader(config);
			BufferedReader br = new BufferedReader(fr);
			// the offline option is expected on the fourth line
			br.readLine();
			br.readLine();
			br.readLine();
			String option2 = br.readLine();
			br.close();
			fr.close();
			
			// Cutting off the key prefix turns "use-offline-player-informations: true" into
			// "true". parseBoolean yields false for anything other than a case-insensitive "true".
			Main.useOfflinePlayerInformations = Boolean.parseBoolean(option2.substring("use-offline-player-informations: ".length()));
		}
	}
	
	public static boolean deletePlayerFile(Player p) {
		// Returns false if the file is absent or cannot be removed.
		File file = new File("." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator + "players" + File.separator, p.getUniqueId().toString() + ".dat");
		return file.delete();
	}
	
	/**
	 * Overwrites any existing file. Any Throwable, such as a null field, is printed and reported
	 * as false instead of being thrown.
	 */
	public static boolean savePlayerData(PlayerData data) {
		try {
			File file = new File(
					"." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator + "players"
							+ File.separator,
					data.getUniqueId().toString() + ".dat");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(data.getName());
			bw.newLine();
			bw.write(data.getDisplayName());
			bw.newLine();
			bw.write(data.getGameMode().toString());
			bw.newLine();
			bw.write(data.getAllowFlight() + "");
			bw.newLine();
			bw.write(data.getMaxHealth() + "");
			bw.newLine();
			bw.write(data.getHealth() + "");
			bw.newLine();
			bw.write(data.getFoodLevel() + "");
			bw.newLine();
			bw.write(data.getWorld().getName());
			bw.newLine();
			// Only block coordinates are stored, so the fractional position, yaw and pitch are
			// lost. A reloaded location sits on whole block values.
			bw.write(
					data.getLocation().getBlockX() + " " + data.getLocation().getBlockY() + " " + data.getLocation().getBlockZ());
			bw.newLine();
			bw.write(data.getExpToLevel() + "");
			bw.newLine();
			bw.write(data.getFirstPlayed() + "");
			bw.newLine();
			bw.write(data.getLastPlayed() + "");
			bw.newLine();
			bw.close();
			fw.close();
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	
	/**
	 * Returns an empty stream when the directory is missing or cannot be listed. A file is skipped
	 * without notice if its name is not a UUID or getPlayerData cannot parse it.
	 */
	public static Stream<PlayerData> getSavedPlayerData() {
		File file = new File(
				"." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator + "players" + File.separator);
		if (file.exists() && file.isDirectory()) {
			// The name is lowercased first, so a name ending in ".DAT" matches too.
			File[] files = file.listFiles((dir, name) -> {
				return name.toLowerCase().endsWith(".dat");
			});
			if (files == null) {
				return StreamUtil.empty();
			}
			List<PlayerData> list = new ArrayList<>();
			for (File f : files) {
				try {
					// Drops the four characters of ".dat", so "<uuid>.dat" becomes the UUID text.
					// fromString throws on anything else, and the catch below swallows that.
					UUID id = UUID.fromString(f.getName().substring(0, f.getName().length() - 4));
					getPlayerData(id).ifPresent(data -> {
						list.add(data);
					});
				} catch (Throwable t) {
				}

			}
			return StreamUtil.createFrom(list.toArray(new PlayerData[0]));
		} else {
			return StreamUtil.empty();
		}
	}

	public static Stream<PlayerData> getSavedAndOnlinePlayerData() {
		List<PlayerData> list = new ArrayList<>();
		getSavedPlayerData().forEach(saved -> {
			list.add(saved);
		});
		for (Player p : Bukkit.getOnlinePlayers()) {
			PlayerData data = PlayerData.createFor(p);
			if (data != null) {
				list.add(data);
			}
		}
		// distinct relies on PlayerData.equals, which compares only UUIDs. A player who is online
		// and also has a saved file therefore appears once.
		return StreamUtil.createFrom(list.toArray(new PlayerData[0])).distinct();
	}

	/**
	 * Returns empty when no file exists for the id or when any line fails to parse; parse failures
	 * also print a stack trace.
	 */
	public static Optional<PlayerData> getPlayerData(UUID id) {
		try {
			File file = new File(
					"." + File.separator + "plugins" + File.separator + "PlayerInfo" + File.separator + "players"
							+ File.separator,
					id.toString() + ".dat");
			if (!file.exists()) {
				return Optional.empty();
			}
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			String name = br.readLine();
			String displayName = br.readLine();
			GameMode gm = GameMode.valueOf(br.readLine());
			boolean fly = Boolean.parseBoolean(br.readLine());
			double maxLife = Double.parseDouble(br.readLine());
			double life = Double.parseDouble(br.readLine());
			double food = Double.parseDouble(br.readLine());
			// Bukkit.getWorld gives null when no loaded world has this name. The Location is then
			// built with a null world.
			World world = Bukkit.getWorld(br.readLine());
			// The coordinate line is split on whitespace, so "10 64 -3" yields x=10, y=64, z=-3.
			StringTokenizer toke = new StringTokenizer(br.readLine());
			Location loc = new Location(world, Integer.parseInt(toke.nextToken()), Integer.parseInt(toke.nextToken()),
					Integer.parseInt(toke.nextToken()));
			int xpLevel = Integer.parseInt(br.readLine());
			long firstPlayed = Long.parseLong(br.readLine());
			long lastPlayed = Long.parseLong(br.readLine());
			br.close();
			fr.close();
			// The anonymous subclass returns the parsed locals, and the id argument serves as its
			// identity. Because the object is newly created, this Optional is never empty.
			return Optional.ofNullable(new PlayerData() {

				@Override
				public String getDisplayName() {
					return displayName;
				}

				@Override
				public String getName() {
					return name;
				}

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
					return loc;
				}

				@Override
				public World getWorld() {
					return world;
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
					return id;
				}

			});

		} catch (Throwable t) {
			t.printStackTrace();
			return Optional.empty();
		}
	}

}
