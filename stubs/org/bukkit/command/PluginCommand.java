// Stand-in for the Bukkit API, not the real thing: a command declared in plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage){
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	/** Hands the typed label and arguments to the executor, and shows the usage when it returns false. */
	public void execute(CommandSender sender, String label, String[] args){
		if (!executor.onCommand(sender, this, label, args)){
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
