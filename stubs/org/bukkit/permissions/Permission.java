// Stand-in for the Bukkit API, not the real thing: a permission node's name.
package org.bukkit.permissions;

public class Permission {

	private final String name;

	public Permission(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
