// Stand-in for the Bukkit API, not the real thing: keeps the permission nodes plug-ins register.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.permissions.Permission;

public class PluginManager {

	private final Map<String, Permission> permissions = new LinkedHashMap<String, Permission>();

	public void addPermission(Permission permission){
		permissions.put(permission.getName(), permission);
	}
}
