// Stand-in for the Bukkit API, not the real thing: the console, or a player (see Player).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {

	protected final String name;
	public boolean op;
	public final Set<String> permissions = new HashSet<String>();
	/** Every message sent, oldest first. */
	public final List<String> messages = new ArrayList<String>();

	public CommandSender(String name, boolean op){
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message){
		messages.add(message);
		show(message);
	}

	/** Prints what befalls this sender, after its name. */
	protected void show(String text){
		System.out.println("[" + name + "] " + text);
	}

	public boolean hasPermission(String node){
		return permissions.contains(node);
	}

	public boolean isOp(){
		return op;
	}
}
