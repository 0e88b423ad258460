// Stand-in for the Bukkit API, not the real thing: a configuration read from a file, with dotted paths into its sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {

	protected Map<String, Object> values = new LinkedHashMap<String, Object>();

	public abstract void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException;

	public abstract void save(File file) throws IOException;

	/** The value at a path such as Settings.General.SaveConfigOnPluginExit; false when missing or not a boolean. */
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	/** The value at the path as text; null when missing. */
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	private Object get(String path){
		Object value = values;
		for (String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
}
