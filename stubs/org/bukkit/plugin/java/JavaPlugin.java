// Stand-in for the Bukkit API, not the real thing: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File dataFolder;

	/** Called by the server after it creates the plug-in, before onEnable. */
	public final void init(PluginDescriptionFile description, File dataFolder){
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	/** plugins/<name>/ in the server's folder. */
	public File getDataFolder(){
		return dataFolder;
	}

	/** The named file from the plug-in's jar or classes; null when absent. */
	public InputStream getResource(String name){
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** The command of this name that plugin.yml declares. */
	public PluginCommand getCommand(String name){
		return Bukkit.getServer().getPluginCommand(name);
	}
}
