// Stand-in for the Bukkit API, not the real thing: only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), RED('c'), GREEN('a'), GOLD('6'), AQUA('b'), GRAY('7'), YELLOW('e'), BLUE('9'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	/** The game's colour code: the section sign and the code's character. */
	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
