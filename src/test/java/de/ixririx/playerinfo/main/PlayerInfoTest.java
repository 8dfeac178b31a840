package de.ixririx.playerinfo.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Drives the plug-in through the stand-in server, as its console does; runs in target/test-run. */
class PlayerInfoTest {

	/**
	 * Resolved against the working directory, so files land wherever the test run starts.
	 */
	static final Path FOLDER = Paths.get("plugins", "PlayerInfo");
	Server server;

	@BeforeEach
	void noPluginFolder() throws Exception {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> files = Files.walk(FOLDER)) {
				// Deepest paths first: File.delete does nothing on a non-empty directory, so
				// children must go before the folders holding them; the try block closes the walk.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/**
	 * Checks only that each expected line arrived somewhere among the sender's messages, in any
	 * order; the failure text is built only when a line is missing.
	 */
	static void said(CommandSender sender, String... lines) {
		for (String line : lines) {
			assertTrue(sender.messages.contains(line), () -> line + " not in " + sender.messages);
		}
	}

	/** Starts the server with a config whose fourth line turns offline information on or off. */
	void startWithOfflineInformation(boolean on) throws Exception {
		Files.createDirectories(FOLDER);
		Files.write(FOLDER.resolve("config.yml"), Arrays.asList("#", "kick-player-if-not-equal: false", "#",
				"use-offline-player-informations: " + on));
		server = new Server();
	}

	String output(Executable run) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			run.execute();
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	void enableWritesDefaultConfigAndDisableSaysSo() throws Throwable {
		String out = output(() -> {
			server = new Server();
			server.stop();
		});
		assertTrue(out.contains("[PlayerInfo] Plugin wurde aktiviert!") && out.contains("[PlayerInfo] Plugin wurde deaktiviert!"), out);
		assertTrue(Files.isDirectory(FOLDER.resolve("players")));
		// Index 3 is the fourth line of the config the plug-in wrote itself, with offline
		// information off by default.
		assertEquals("use-offline-player-informations: false", Files.readAllLines(FOLDER.resolve("config.yml")).get(3));
		assertFalse(Main.useOfflinePlayerInformations);
	}

	@Test
	void existingConfigIsReadAndAShortOneIsAnError() throws Throwable {
		startWithOfflineInformation(true);
		assertTrue(Main.useOfflinePlayerInformations);
		// Only two lines, so the fourth is missing; the restart must report the config error and
		// leave the flag false.
		Files.write(FOLDER.resolve("config.yml"), Arrays.asList("#", "kick-player-if-not-equal: false"));
		String out = output(() -> server = new Server());
		assertTrue(out.contains("[PlayerInfo] Es ist ein Fehler mit der Config aufgetreten!"), out);
		assertFalse(Main.useOfflinePlayerInformations);
	}

	@Test
	void getinfoOfOnlinePlayer() throws Exception {
		server = new Server();
		Player admin = server.join("Admin", "playerinfo.getinfo", "playerinfo.getinfo.locationdata");
		Player viewer = server.join("Alex", "playerinfo.getinfo");
		Player steve = server.join("Steve");
		steve.health = 10;
		server.command(admin, "getinfo", "Steve");
		said(admin, "§e--- Steve§r§e ---", "§e§aSpielmodus: §cÜberleben", "§bKann Fliegen: §c|||", "§7Online: §a|||",
				"§7Zum ersten Mal Online: " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(steve.firstPlayed)),
				"§cZum letzten Mal Online: Ist derzeit Online", "§6Erfahrungslevel: §f7", "Leben: §e50%", "Hunger: §a100%",
				"§aWelt: world", "§aPosition: 0 64 0");
		assertFalse(admin.messages.contains("/getinfo"));
		// Alex has getinfo but not getinfo.locationdata, so he gets an error and no world line.
		server.command(viewer, "getinfo", "Steve");
		said(viewer, "§c§cFehler: Du darfst die Positionsdaten nicht abrufen!");
		assertFalse(viewer.messages.contains("§aWelt: world"));
	}

	@Test
	void getinfoErrors() throws Exception {
		server = new Server();
		Player alex = server.join("Alex", "playerinfo.getinfo");
		Player steve = server.join("Steve");
		server.command(alex, "getinfo");
		server.command(alex, "getinfo", "Steve", "Alex");
		server.command(steve, "getinfo", "Alex");
		server.command(alex, "getinfo", "Bob");
		said(alex, "§cZu wenig Argumente!", "§cZu viele Argumente!", "§cFehler: Bob ist derzeit nicht Online!");
		said(steve, "§cFehler: Du darfst das nicht!");
		// A fresh Server starts with no players, so Alex must join again.
		startWithOfflineInformation(true);
		alex = server.join("Alex", "playerinfo.getinfo");
		server.command(alex, "getinfo", "Bob");
		said(alex, "§cFehler: Es existieren keine Offlinedaten über §b Bob§c!");
	}

	@Test
	void offlineInformationIsSavedOnQuitAndDeletedOnJoin() throws Exception {
		startWithOfflineInformation(true);
		Player admin = server.join("Admin", "playerinfo.getinfo");
		Player steve = server.join("Steve");
		steve.health = 10;
		server.quit(steve);
		Path file = FOLDER.resolve(Paths.get("players", steve.getUniqueId() + ".dat"));
		assertTrue(Files.exists(file));
		server.command(admin, "getinfo", "Steve");
		said(admin, "§7Online: §c|||", "Leben: §e50%");
		// The last-played time varies, so only its date shape is matched.
		assertTrue(admin.messages.stream().anyMatch(m -> m.matches("§cZum letzten Mal Online: \\d\\d\\.\\d\\d\\.\\d{4} .*")), admin.messages::toString);
		server.join("Steve");
		assertFalse(Files.exists(file));
	}

	@Test
	void invOpensOwnOrOnlinePlayersInventory() throws Exception {
		server = new Server();
		Player steve = server.join("Steve", "playerinfo.inv");
		Player alex = server.join("Alex");
		server.command(steve, "inv");
		said(steve, "§aDu hast dein Inventar geöffnet!");
		// The same object, not an equal one: Steve now has his own inventory open.
		assertSame(steve.getInventory(), steve.openInventory);
		server.command(steve, "inv", "Alex");
		said(steve, "§aDu hast das Inventar von §2Alex§a geöffnet!");
		assertSame(alex.getInventory(), steve.openInventory);
		assertFalse(steve.messages.contains("/inv"));
	}

	@Test
	void invErrors() throws Exception {
		server = new Server();
		Player steve = server.join("Steve", "playerinfo.inv");
		Player alex = server.join("Alex");
		server.command(steve, "inv", "Nobody");
		server.command(server.console, "inv");
		server.command(alex, "inv");
		server.command(alex, "inv", "Steve");
		said(steve, "§cDerzeit ist kein Spieler mit diesem Namen Online!");
		said(server.console, "§f[§2Player§6Info§f] §cNur Ingame Spieler können diesen Befehl ausführen!");
		said(alex, "§cFehler: Du darfst das Inventare nicht abrufen!",
				"§cFehler: Du darfst das Inventar von anderen Spielern nicht abrufen!");
		assertSame(alex.getInventory(), alex.openInventory);
	}

	@Test
	void clickInAnotherPlayersInventoryNeedsPickup() throws Exception {
		server = new Server();
		Player steve = server.join("Steve", "playerinfo.inv");
		Player alex = server.join("Alex", "playerinfo.inv", "playerinfo.inv.pickup");
		// Steve has not opened another inventory yet, so a click in his own goes through.
		assertFalse(server.click(steve));
		server.command(steve, "inv", "Alex");
		assertTrue(server.click(steve));
		said(steve, "§cFehler: Du darfst nichts aus dem Inventar eines anderen Spielers nehmen!");
		server.command(alex, "inv", "Steve");
		assertFalse(server.click(alex));
	}

	@Test
	void savedAndOnlinePlayersEachOnce() throws Exception {
		// With the folder wiped, no saved data exists yet.
		assertEquals(0, FileManager.getSavedPlayerData().count());
		startWithOfflineInformation(true);
		server.quit(server.join("Steve"));
		Player alex = server.join("Alex");
		FileManager.savePlayerData(PlayerData.createFor(alex));
		// Alex is online and also saved, yet appears once; sorting makes the comparison
		// independent of order.
		List<String> names = FileManager.getSavedAndOnlinePlayerData().map(PlayerData::getName).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList("Alex", "Steve"), names);
	}

	@Test
	void percentages() {
		// Math here is the class in this package, not java.lang.Math: (200, 50) gives 25 because
		// 50 is 25% of 200, (200, 25) gives 50, a quarter of 200, and (25, 50) gives 200, the
		// whole that 50 is 25% of.
		assertEquals(25.0, Math.PROZENT_TEIL.applyAsDouble(200, 50));
		assertEquals(50.0, Math.PROZENT_REST.applyAsDouble(200, 25));
		assertEquals(200.0, Math.PROZENT_GESAMT.applyAsDouble(25, 50));
	}
}
