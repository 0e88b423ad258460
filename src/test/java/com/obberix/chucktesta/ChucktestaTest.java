/*
 * Drives the plug-in end to end through the stub Server: each test builds a server on a temporary
 * folder, types lines at it with run, and checks what players and the console were sent, a
 * player's health or fire ticks, or Config.yml on disk. start must come first, since it sets the
 * config path and the server that edit, configText and sent use. Called with edits, it writes a
 * changed copy of the default config before the server starts. A second start in one test replaces
 * the server but keeps the same folder and file.
 */
package com.obberix.chucktesta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in through the stand-in server, as a person typing at it would.
 */
public class ChucktestaTest {

	/**
	 * Replies are compared in full, colour codes included; a ChatColor prints as the section sign
	 * plus its code.
	 */
	private static final String FAKE_GODMODE = ChatColor.RED + "Sorry bro, Try the command /realgodmode";
	private static final String REFUSED = ChatColor.RED + "YOU DONT HAVE THA PERMS TO USE THIS HERE COMMAND BRA!";
	private static final String CUSTOM_GODMODE = "Godmode enabled. You can no longer die. Probably.";

	/**
	 * JUnit gives each test a new empty folder and deletes it afterwards; the server puts plugins/
	 * inside it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Path config;

	/** Starts the server; with edits, on the default Config.yml with each pair of old and new text replaced. */
	private void start(String... edits) throws Exception {
		// Must match the data folder the Server gives the plug-in, plugins/<name>/ under the
		// folder, plus the file name.
		config = folder.getRoot().toPath().resolve("plugins/Chucktesta/Config.yml");
		// With no edits nothing is written, so the plug-in finds no file;
		// enableCopiesAndLoadsTheDefaultConfig relies on this.
		if (edits.length > 0){
			Files.createDirectories(config.getParent());
			// A second start in one test finds the file the first server wrote, and copying
			// without this option would throw FileAlreadyExistsException.
			Files.copy(defaultConfig(), config, StandardCopyOption.REPLACE_EXISTING);
			edit(edits);
		}
		server = new Server(folder.getRoot());
	}

	private Path defaultConfig() throws Exception {
		// Paths.get on the resource's URI works only while the resource is a plain file, not
		// inside a jar.
		return Paths.get(getClass().getResource("/Config.yml").toURI());
	}

	private void edit(String... edits) throws Exception {
		String text = configText();
		// Edits come in pairs of old and new text, and replace changes every occurrence; an odd
		// count throws on the last, unpaired item.
		for (int i = 0; i < edits.length; i += 2){
			text = text.replace(edits[i], edits[i + 1]);
		}
		Files.write(config, text.getBytes(StandardCharsets.UTF_8));
	}

	private String configText() throws Exception {
		return new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
	}

	/** Runs the lines, then returns what the named player was sent. */
	private List<String> sent(String name, String... lines){
		for (String line : lines){
			server.run(line);
		}
		// The player is created if never named, giving an empty list; the list is live and keeps
		// growing across calls.
		return server.player(name).messages;
	}

	private static String last(List<String> messages){
		// Throws on an empty list, so call it only where a message is expected.
		return messages.get(messages.size() - 1);
	}

	@Test
	public void enableCopiesAndLoadsTheDefaultConfig() throws Exception {
		start();
		assertEquals(new String(Files.readAllBytes(defaultConfig()), StandardCharsets.UTF_8), configText());
		// Permissions.Use is true in the loaded config, so a plain player is refused.
		assertEquals(REFUSED, last(sent("Steve", "Steve: /godmode")));
	}

	@Test
	public void disableSavesTheConfigOnlyWhenSetTo() throws Exception {
		start();
		edit("Use: true", "Use: false");
		// The edit made after start is on disk only; onDisable saves the loaded config over it, so
		// Use: true is back.
		assertFalse(server.run("stop"));
		assertTrue(configText().contains("Use: true"));

		// With saving off, onDisable leaves the disk edit in place.
		start("SaveConfigOnPluginExit: true", "SaveConfigOnPluginExit: false");
		edit("Use: true", "Use: false");
		server.stop();
		assertTrue(configText().contains("Use: false"));
	}

	@Test
	public void godmodeSendsTheFakeTextOrTheCustomMessage() throws Exception {
		start();
		// "op Alex" makes Alex an op, which passes the Permissions.Use check.
		assertEquals(FAKE_GODMODE, last(sent("Alex", "op Alex", "Alex: /godmode")));
		start("UseGodmodeCustom: false", "UseGodmodeCustom: true");
		assertEquals(CUSTOM_GODMODE, last(sent("Alex", "op Alex", "Alex: /godmode")));
	}

	@Test
	public void realgodmodeIgnitesThePlayerWhenSetTo() throws Exception {
		start();
		sent("Alex", "op Alex", "Alex: /realgodmode");
		assertEquals(10000, server.player("Alex").getFireTicks());
		start("IgnitePlayerOn-realgodmode: true", "IgnitePlayerOn-realgodmode: false");
		sent("Alex", "op Alex", "Alex: /realgodmode");
		assertEquals(0, server.player("Alex").getFireTicks());
	}

	@Test
	public void flyKillsThePlayerAndShowsARefusedPlayerTheUsage() throws Exception {
		start();
		assertEquals(ChatColor.BLUE + "When will you learn?", last(sent("Alex", "op Alex", "Alex: /fly")));
		// The delta of 0 demands exact health; 20 is a stub player's starting health, so Steve
		// below was left unharmed.
		assertEquals(0, server.player("Alex").getHealth(), 0);
		// A refused command returns false, so PluginCommand sends the usage with <command>
		// replaced by the label.
		assertEquals("/fly", last(sent("Steve", "Steve: /fly")));
		assertEquals(20, server.player("Steve").getHealth(), 0);
	}

	@Test
	public void ctcListsTheCommands() throws Exception {
		start();
		List<String> messages = sent("Alex", "op Alex", "Alex: /ctc");
		// The heading plus six command lines, the last being /ctsave.
		assertEquals(7, messages.size());
		assertEquals(ChatColor.GRAY + "**CTC Commands:", messages.get(0));
		assertEquals(ChatColor.GRAY + "/ctsave", messages.get(6));
	}

	@Test
	public void opselfTellsTheFirstPlayerOrBroadcastsTheCustomMessage() throws Exception {
		start();
		// Naming Steve first brings him online before Alex, so he is first in getOnlinePlayers.
		server.player("Steve");
		sent("Alex", "op Alex", "Alex: /opself");
		assertEquals(ChatColor.LIGHT_PURPLE + "Console: " + ChatColor.GREEN + "Alex" + ChatColor.AQUA
				+ " Keeps Greifing stuff, SOMEONE BAN HIM, he asked for it.", last(server.player("Steve").messages));
		assertTrue(server.player("Alex").messages.isEmpty());

		start("UseOpselfCustom: false", "UseOpselfCustom: true");
		server.player("Steve");
		String broadcast = ChatColor.LIGHT_PURPLE + "Console: Alex asked to be op. Nope.";
		assertEquals(broadcast, last(sent("Alex", "op Alex", "Alex: /opself")));
		assertEquals(broadcast, last(server.player("Steve").messages));
		// broadcastMessage reaches every online player and the console.
		assertEquals(broadcast, last(server.console.messages));
	}

	@Test
	public void ctreloadTakesInAnEditMadeOnDisk() throws Exception {
		start();
		edit("UseGodmodeCustom: false", "UseGodmodeCustom: true");
		// Until /ctreload the plug-in keeps the values it loaded, so the disk edit has no effect
		// yet.
		assertEquals(FAKE_GODMODE, last(sent("Alex", "op Alex", "Alex: /godmode")));
		// With no "NAME:" prefix, the line runs as the console.
		server.run("/ctreload");
		assertEquals(ChatColor.GOLD + "Done!", last(server.console.messages));
		assertEquals(CUSTOM_GODMODE, last(sent("Alex", "Alex: /godmode")));
	}

	@Test
	public void ctsaveWritesTheConfigAgain() throws Exception {
		start();
		// With the file gone, /ctsave must write it anew from the values held in memory.
		Files.delete(config);
		server.run("/ctsave");
		assertEquals(ChatColor.GOLD + "Done!", last(server.console.messages));
		assertTrue(configText().contains("SaveConfigOnPluginExit: true"));
	}

	@Test
	public void chucktestaShowsTheInfoButNotToAPlainPlayer() throws Exception {
		start();
		server.run("/chucktesta");
		assertEquals(6, server.console.messages.size());
		assertEquals(ChatColor.GOLD + "Mess with your n00b Friends!", server.console.messages.get(1));
		assertEquals("You havent recieved the proper permissions to view this content.", last(sent("Steve", "Steve: /chucktesta")));
	}

	@Test
	public void permissionsUseLetsOnlyOpsAndNodeHoldersThrough() throws Exception {
		start();
		assertEquals(REFUSED, last(sent("Steve", "Steve: /godmode")));
		// "perm Bob NODE" gives Bob the node without making him an op.
		assertEquals(FAKE_GODMODE, last(sent("Bob", "perm Bob chucktesta.fakegod", "Bob: /godmode")));
		assertEquals(FAKE_GODMODE, last(sent("Alex", "op Alex", "Alex: /godmode")));
		start("Use: true", "Use: false");
		assertEquals(FAKE_GODMODE, last(sent("Steve", "Steve: /godmode")));
	}

	@Test
	public void consoleIsToldThePlayerCommandsAreForPlayers() throws Exception {
		start();
		for (String command : new String[] {"godmode", "realgodmode", "fly", "ctc", "opself"}){
			server.run("/" + command);
			// The command name is the assertion's message, so a failure shows which command broke.
			assertEquals(command, "To prevent Errors, this command has been disabled to all but Players.", last(server.console.messages));
		}
	}
}
