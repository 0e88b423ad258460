// Stand-in for the Bukkit API, not the real thing: a FileConfiguration kept as YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** Replaces the values with the file's; a file that is not a YAML map throws and keeps the old values. */
	@Override
	@SuppressWarnings("unchecked")
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		Object loaded;
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)){
			loaded = new Yaml().load(in);
		} catch (YAMLException e){
			throw new InvalidConfigurationException(file + " is not valid YAML", e);
		}
		if (loaded != null && !(loaded instanceof Map)){
			throw new InvalidConfigurationException(file + " does not hold a map of keys", null);
		}
		values = loaded == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) loaded;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(values, out);
		}
	}
}
