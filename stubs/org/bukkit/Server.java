// Stand-in for a Bukkit Minecraft server, not the real thing: it loads the one plug-in whose plugin.yml is on the
// class path and lets a person type its commands, as a player or as the console (see main).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final CommandSender console = new CommandSender("Console", true);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final JavaPlugin plugin;

	/** Loads the plug-in, with its data folder in plugins/ under the given folder, and enables it. */
	public Server(File folder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins" + File.separator + description.getName()));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()){
			commands.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().get("usage"))));
		}
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	/**
	 * Runs one typed line: "NAME: /command args" as player NAME, "/command args" as the console, "op NAME",
	 * "perm NAME NODE", or "stop". Returns false once the server has stopped.
	 */
	public boolean run(String line){
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")){
			stop();
			return false;
		} else if (words[0].equals("op") && words.length == 2){
			player(words[1]).op = true;
		} else if (words[0].equals("perm") && words.length == 3){
			player(words[1]).permissions.add(words[2]);
		} else if (words[0].endsWith(":")){
			dispatch(player(words[0].substring(0, words[0].length() - 1)), Arrays.copyOfRange(words, 1, words.length));
		} else if (!words[0].isEmpty()){
			dispatch(console, words);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String[] words){
		if (words.length == 0){
			return;
		}
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null){
			sender.sendMessage("Unknown command: " + label);
		} else{
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** The player of this name, who comes online the first time he is named. */
	public Player player(String name){
		if (!players.containsKey(name)){
			players.put(name, new Player(name));
		}
		return players.get(name);
	}

	public void stop(){
		plugin.onDisable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}

	/** The online players, in the order they came online. */
	public Player[] getOnlinePlayers(){
		return players.values().toArray(new Player[0]);
	}

	/** Sends the message to every online player and the console. */
	public void broadcastMessage(String message){
		for (Player player : getOnlinePlayers()){
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Starts the plug-in in the current folder and reads lines from standard input until "stop" or its end. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;){
			if (!server.run(line)){
				return;
			}
		}
		server.stop();
	}
}
