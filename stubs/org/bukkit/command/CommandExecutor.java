// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.command;

public interface CommandExecutor {

	/** Returns false when the command was misused, so that its usage is shown. */
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
