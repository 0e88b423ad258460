package com.obberix.chucktesta;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The config lives in static fields so ChucktestaCommands can read, reload and
 * save it without holding a plugin reference.
 */
public class Chucktesta extends JavaPlugin{
	
	/**
	 * This is the shared server logger, so every message adds its own "[name]" prefix.
	 */
	Logger log = Logger.getLogger("Minecraft");

	//saving config related stuff
	public static File Configfile;
	public static FileConfiguration Config;
	
	private ChucktestaCommands Chexe;
	
	@Override
	public void onDisable(){
		
		//Get Plugin Details:
		PluginDescriptionFile pdffile = this.getDescription();
        this.log.info("[" + pdffile.getName() + "] " + "Version " + pdffile.getVersion() + " Taxadermised!");
        // A missing key reads as false, so in that case the in-memory config is not written back
        // on shutdown.
        if (Config.getBoolean("Settings.General.SaveConfigOnPluginExit") == true){
        	SaveCfg();
        } else{
        	log.warning("[" + pdffile.getName() + "] " + "is not saving Config.yml due to player setting!");
        }
	}
	@Override
    public void onEnable(){
		/*
		 * YAML Config Stuff Load the Custom YAML config.
		 */
		Configfile = new File(getDataFolder(), "Config.yml");
		// Configfile must be set before ConfigCreate, which reads it.
		ConfigCreate();
		// Config must exist before ReloadCfg, which loads Config.yml into this object.
		Config = new YamlConfiguration();
		ConfigCreate();
		boolean loaded = ReloadCfg();
		//Retrieves Plugin information
		PluginDescriptionFile pdffile = this.getDescription();
    	this.log.info("[" + pdffile.getName() + "] " + "Version " + pdffile.getVersion() + " has been enabled, Or has it?!");
    	
    	//Confirm Config
    	log.info("[" + pdffile.getName() + "] " + "Fetching Config..........");
    	if (loaded && Config != null)
    	{
    		log.info("[" + pdffile.getName() + "] " + "Done!");
    	} else{
    		log.info("[" + pdffile.getName() + "] " + "Config null! Reload it!");
    	}
		
		/*
		 * This should be the plugin manager stuff
		 * 
		 * Get the all of the Permissions used
		 */
    	GetPerms();
    	Chexe = new ChucktestaCommands(this);
		getCommand("godmode").setExecutor(Chexe);
		getCommand("realgodmode").setExecutor(Chexe);
		getCommand("fly").setExecutor(Chexe);
		getCommand("ctc").setExecutor(Chexe);
		getCommand("opself").setExecutor(Chexe);
		getCommand("ctsave").setExecutor(Chexe);
		getCommand("ctreload").setExecutor(Chexe);
		getCommand("chucktesta").setExecutor(Chexe);
	}

	/**
	 * Registers the permission nodes at runtime. The checks in ChucktestaCommands use these names.
	 */
	protected void GetPerms(){
		 PluginManager pm = Bukkit.getServer().getPluginManager();
		 pm.addPermission(new Permission("chucktesta.fakegod"));
		 pm.addPermission(new Permission("chucktesta.fakerealgod"));
		 pm.addPermission(new Permission("chucktesta.fakefly"));
		 pm.addPermission(new Permission("chucktesta.ctc"));
		 pm.addPermission(new Permission("chucktesta.opself"));
		 pm.addPermission(new Permission("chucktesta.reload"));
		 
	}
	
	//Copies the default config out of the jar if it doesn't exist yet.
		public void ConfigCreate()
		  {
		    // An existing file is never overwritten, so edits made on disk survive restarts.
		    if (!Configfile.exists())
		    {
		      // The data folder does not exist on the first run.
		      Configfile.getParentFile().mkdirs();
		      // getResource returns null when the jar has no Config.yml. The copy then ends in its
		      // catch block.
		      copy(getResource("Config.yml"), Configfile);
		    }
		  }
		//Writes the given stream into the given file.
		private void copy(InputStream in, File file)
		  {
		    try
		    {
		      OutputStream out = new FileOutputStream(file);
		      byte[] buf = new byte[1024];
		      int len;
		      // read returns -1 at end of stream, so the file is written in chunks of at most 1024
		      // bytes.
		      while ((len = in.read(buf)) > 0)
		      {
		        out.write(buf, 0, len);
		      }
		      out.close();
		      in.close();
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		  }
		/*
		 * These two static methods reload and save the config.
		 * When called as Chucktesta.ReloadCfg();
		 * or Chucktesta.SaveCfg();
		 * These are useful when using the loaded config from another file as to save the changes.
		 */
		protected static boolean ReloadCfg(){
			// Errors are printed, and false tells the caller that the load failed.
			try
		    {
		      Config.load(Configfile);
		      return true;
		    }
		    catch (FileNotFoundException e)
		    {                 
		      e.printStackTrace();
		    }
		    catch (IOException e)
		    {
		      e.printStackTrace();
		    }    
		    catch (InvalidConfigurationException e)
		    {
		      e.printStackTrace();
		    }
			return false;
		}
		protected static boolean SaveCfg(){
			try
		    {
		      // This writes the in-memory values over Config.yml. Failures are printed and return false.
		      Config.save(Configfile);
		      return true;
		    }
			catch (Exception e)
		    {
		      e.printStackTrace();
		    }
			return false;
		}
}
