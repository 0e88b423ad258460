/*
 * Handles the plugin's chat commands by choosing a branch from the label the sender typed,
 * compared without regard to case. Each branch first checks who may run it, then either calls a
 * private helper or answers inline. The helpers read their text and switches from the static
 * config held by Chucktesta, so that config must be loaded before any command runs, and a
 * /ctreload takes effect on the next call. Returning true tells Bukkit the command was handled,
 * while false makes it show the command's usage text.
 */
package com.obberix.chucktesta;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChucktestaCommands implements CommandExecutor {

	public ChucktestaCommands(Chucktesta plugin){
		//The plugin instance is not kept; the config is accessed statically
	}
	
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// if the player used the godmode command
        if (label.equalsIgnoreCase("godmode")) {
        	// Only players get past this check, which is why the helpers can cast the sender to
        	// Player without testing again.
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("To prevent Errors, this command has been disabled to all but Players.");
        		return true;
        		} 
        	// If Permissions.Use is false or absent, getBoolean yields false and anyone reaches
        	// the helper; if it is true, the matching node or operator status is required.
        	if (Chucktesta.Config.getBoolean("Permissions.Use") == true) { 
        		if (sender.hasPermission("chucktesta.fakegod") || sender.isOp()) {
        		return gmfunc(sender, cmd, label, args);
        		}else{
        		sender.sendMessage(ChatColor.RED + "YOU DONT HAVE THA PERMS TO USE THIS HERE COMMAND BRA!");
        		return true;
        		} 
        	}else{
        	return gmfunc(sender, cmd, label, args);
        	} 
        }//realgodmode command
        // Same gate as godmode, but it checks the chucktesta.fakerealgod node.
        if (label.equalsIgnoreCase("realgodmode"))
        {
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("To prevent Errors, this command has been disabled to all but Players.");
        		return true;
        		}
        	if (Chucktesta.Config.getBoolean("Permissions.Use") == true) { 
        		if (sender.hasPermission("chucktesta.fakerealgod") || sender.isOp()) {
        		return rgmfunc(sender, cmd, label, args);
        		}else{
        		sender.sendMessage(ChatColor.RED + "YOU DONT HAVE THA PERMS TO USE THIS HERE COMMAND BRA!");
        		return true;
        		} 
        	}else{
        	return rgmfunc(sender, cmd, label, args);
        	} 
        }
        //ctc
        if (label.equalsIgnoreCase("ctc")) {
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("To prevent Errors, this command has been disabled to all but Players.");
        		return true;
        		}
        	if (Chucktesta.Config.getBoolean("Permissions.Use") == true) { 
        		if (sender.hasPermission("chucktesta.ctc") || sender.isOp()) {
        		return ctcfunc(sender, cmd, label, args);
        		}else{
        		sender.sendMessage(ChatColor.RED + "YOU DONT HAVE THA PERMS TO USE THIS HERE COMMAND BRA!");
        		return true;
        		} 
        	}else{
        	return ctcfunc(sender, cmd, label, args);
        	} 
        }
        //fly command
        if (label.equalsIgnoreCase("fly")) {
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("To prevent Errors, this command has been disabled to all but Players.");
        		return true;
        		}
        	if (Chucktesta.Config.getBoolean("Permissions.Use") == true) { 
        		// Unlike the other player commands, a denied /fly sends no message and returns
        		// false, so Bukkit replies with the usage text instead.
        		if (sender.hasPermission("chucktesta.fakefly") || sender.isOp()) {
        		return flyfunc(sender, cmd, label, args);
        		}else{return false;} 
        	}else{
        	return flyfunc(sender, cmd, label, args);
        	} 
        }
        //opself command
        if (label.equalsIgnoreCase("opself")) {
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("To prevent Errors, this command has been disabled to all but Players.");
        		return true;
        		}
        	if (Chucktesta.Config.getBoolean("Permissions.Use") == true) { 
        		if (sender.hasPermission("chucktesta.opself") || sender.isOp()) {
        		return opselffunc(sender, cmd, label, args);	
        		}else{
        		sender.sendMessage(ChatColor.RED + "YOU DONT HAVE THA PERMS TO USE THIS HERE COMMAND BRA!");
        		return true;
        		}
        	}else{
        	return opselffunc(sender, cmd, label, args);
        	}
        }
        //reload command
        if (label.equalsIgnoreCase("ctreload")){
        	// The console is not a Player, so it can always reload; a player needs
        	// chucktesta.reload or operator status.
        	if ((sender.hasPermission("chucktesta.reload")) || (sender.isOp()) || !(sender instanceof Player)){
        		sender.sendMessage(ChatColor.GOLD + "Attempting to reload Config.yml");
        		// ReloadCfg prints any load error itself and reports it only through this boolean.
        		boolean loaded = Chucktesta.ReloadCfg();
        		// Confirm only checks that the static fields are set. A load error is printed
        		// inside ReloadCfg, which then returns false.
        		if (loaded && Confirm()){
        			sender.sendMessage(ChatColor.GOLD + "Done!");
        		}else{
        			sender.sendMessage(ChatColor.GOLD + "Problem Loading Config!!");
        		}
        	}else{
        		sender.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO RELOAD THE CONFIG!");
        	}
        	return true;
        }
        //save command
        if (label.equalsIgnoreCase("ctsave")){
        	// The save gate reads chucktesta.save, a different node from the reload gate, and the
        	// console again always passes.
        	if ((sender.hasPermission("chucktesta.save")) || (sender.isOp()) || !(sender instanceof Player)){
        		sender.sendMessage(ChatColor.GOLD + "Attempting to save Config.yml");
        		// This writes the in-memory values over Config.yml, so edits made to the file by
        		// hand since the last load are overwritten.
        		boolean saved = Chucktesta.SaveCfg();
        		// A save error is likewise printed by SaveCfg, which then returns false.
        		if (saved && Confirm()){
        			sender.sendMessage(ChatColor.GOLD + "Done!");
        		}else{
        			sender.sendMessage(ChatColor.GOLD + "Problem saveing Config!!");
        		}
        	}else{
        		sender.sendMessage(ChatColor.DARK_RED + "YOU DO NOT HAVE PERMISSION TO SAVE THE CONFIG!");
        	}
        	return true;
        }
        //Main command
        if (label.equalsIgnoreCase("chucktesta")){
        	// There is no player-only check here, so the console and operators always see the
        	// banner.
        	if ((sender.hasPermission("chucktesta.chucktesta")) || (sender.isOp()) || !(sender instanceof Player)){
        			sender.sendMessage(ChatColor.AQUA + "[ChuckTesta]");
        			sender.sendMessage(ChatColor.GOLD + "Mess with your n00b Friends!");
        			sender.sendMessage(ChatColor.GOLD + "To view the troll commands:");
        			sender.sendMessage(ChatColor.GOLD + "/ctc (one of the only 4 commands that dont piss people off)");
        			sender.sendMessage(ChatColor.GOLD + "Enjoy you troll. See you on /b/ !");
        			sender.sendMessage(ChatColor.AQUA + "[ChuckTesta]");
        	}else{
        		sender.sendMessage("You havent recieved the proper permissions to view this content.");
        	}
        	return true;
        }
       // Any label that matches none of the branches above falls through to false.
       return false; 
    }
	
	/*
	 * _________________________________________________________________
	 * These are all the methods seperate to onCommand
	 * __________________________________________________________________
	 */
	//Confirm Config EXISTS
	protected boolean Confirm(){
		// This only checks that the fields are set and never touches the file, so it stays true
		// after a failed load or save; the boolean from ReloadCfg or SaveCfg is what reports the
		// failure.
		if((Chucktesta.Config != null)&&(Chucktesta.Configfile != null)){
			return true;
		}else{
			return false;
		}
	}
	//Fake God Mode
	 private boolean gmfunc(CommandSender sender, Command cmd, String label, String[] args){ 
    	// With the custom flag on, the configured godmode message is sent as stored, with no
    	// colour added; otherwise the fixed multi-line reply is used.
    	if (Chucktesta.Config.getBoolean("Messages.UseGodmodeCustom") == true){
    		String gmc = Chucktesta.Config.getString("Messages.godmodeMessage");
    		sender.sendMessage(gmc);
    		return true;
    		
    	}else{
    	     	sender.sendMessage("");
    	        sender.sendMessage(ChatColor.RED + "You Probably thought that command was real...");
    			sender.sendMessage(ChatColor.GREEN + "NOPE! Its been Taxidermised by Chuck Testa");
    			sender.sendMessage(ChatColor.GREEN + "......");
    			sender.sendMessage(ChatColor.RED + "Sorry bro, Try the command /realgodmode");
    	        return true;
        }
	 }
	//Real God Mode
	 private boolean rgmfunc(CommandSender sender, Command cmd, String label, String[] args){
		// The cast relies on onCommand having already turned away non-players.
		Player s = ((Player)sender);
		if (Chucktesta.Config.getBoolean("Messages.UseRealGodmodeCustom") == true){
    		String rgmc = Chucktesta.Config.getString("Messages.real-godmodeMessage");
    		sender.sendMessage(rgmc);
    		if (Chucktesta.Config.getBoolean("Settings.Game.IgnitePlayerOn-realgodmode") == true){
    			// 10000 fire ticks is 500 seconds at the game's 20 ticks per second. The ignite
    			// switch is read in both branches, so it applies whether or not the custom message
    			// is used.
    			s.setFireTicks(10000);
    		}
    		return true;
    	} else{
    		if (Chucktesta.Config.getBoolean("Settings.Game.IgnitePlayerOn-realgodmode") == true){
    			s.setFireTicks(10000);
    		}
    		sender.sendMessage(ChatColor.GRAY + "Trollface.jpg");
    	    sender.sendMessage("");
    	    sender.sendMessage(ChatColor.YELLOW + "Fooled again, feels bad man. Use the command /ctc to view all the commands offered to you.");
    	   return true;
    	}
	 }
	 //CTC Help 
	 private boolean ctcfunc(CommandSender sender, Command cmd, String label, String[] args){
		 // The list is fixed text and leaves out /opself and /chucktesta, although onCommand
		 // handles both.
		 sender.sendMessage(ChatColor.GRAY + "**CTC Commands:");
		 sender.sendMessage(ChatColor.GRAY + "/godmode");
		 sender.sendMessage(ChatColor.GRAY + "/realgodmode");
		 sender.sendMessage(ChatColor.GRAY + "/ctc");
		 sender.sendMessage(ChatColor.GRAY + "/fly");
		 sender.sendMessage(ChatColor.GRAY + "/ctreload");
		 sender.sendMessage(ChatColor.GRAY + "/ctsave");
		 return true;
	 }
	 //Fly Command
	 private boolean flyfunc(CommandSender sender, Command cmd, String label, String[] args){
		 Player s = ((Player)sender);
		 // The test is the reverse of the other helpers: false picks the built-in reply. The kill
		 // switch is read separately in each branch, so it works with either message.
		 if (Chucktesta.Config.getBoolean("Messages.UseFlyCustom") == false){
			 if(Chucktesta.Config.getBoolean("Settings.Game.KillPlayerOn-Fly") == true){
				// Setting health to 0 kills the player at once.
				s.setHealth(0);
			 }
			sender.sendMessage(ChatColor.BLUE + "When will you learn?");
			return true;
		 }else{
			 String fmc = Chucktesta.Config.getString("Messages.flyMessage");
			 sender.sendMessage(fmc);
			 if(Chucktesta.Config.getBoolean("Settings.Game.KillPlayerOn-Fly") == true){
					s.setHealth(0);
				 }
			 return true;
		 }
	 }
	 //Opself Command
	 private boolean opselffunc(CommandSender sender, Command cmd, String label, String[] args){
		 // With the custom flag off, one fixed message goes to a single player; with it on, the
		 // configured message is broadcast to everyone.
		 if (Chucktesta.Config.getBoolean("Messages.UseOpselfCustom") == false)
		 {
			 Player s = ((Player)sender);
			 // In this API version getOnlinePlayers returns an array, so its length can be checked
			 // directly.
			 Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
			 //make sure there is at least one player online
			 if (onlinePlayers.length != 0)
			 {
				 //This just gets the first player
				 Player p = onlinePlayers[0];
				 // This console flag lives under MessageOptions, not Messages, and it only adds a
				 // "Console: " prefix. Only onlinePlayers[0] receives the message, and that may be
				 // the sender themselves.
				 if (Chucktesta.Config.getBoolean("MessageOptions.opselfMessageIsFromConsole") == true){
				 p.sendMessage(ChatColor.LIGHT_PURPLE + "Console: " + ChatColor.GREEN + s.getDisplayName() + ChatColor.AQUA + " Keeps Greifing stuff, SOMEONE BAN HIM, he asked for it.");
				 }else{
				 p.sendMessage(ChatColor.GREEN + s.getDisplayName() + ChatColor.AQUA + " Keeps Greifing stuff, SOMEONE BAN HIM, he asked for it.");
				 }
			 }
			 else
			 {
				 //a player must be online to run the command
				 return false;
			 }
				// Reached only when someone was online and got the message.
				return true;
		}else{
			// The configured text follows the display name after one space. For example, a name of
			// Steve and a message of "wants op" give "Console: Steve wants op" with the flag on,
			// or "Steve wants op" without it.
			if (Chucktesta.Config.getBoolean("MessageOptions.opselfMessageIsFromConsole") == true){
				String omc = Chucktesta.Config.getString("Messages.opselfMessage");
				Player s = ((Player)sender);	
		 		// broadcastMessage sends the line to every online player, not just one.
		 		Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "Console: " + s.getDisplayName() + " " + omc);
		 		return true;
			}else{
				String omc = Chucktesta.Config.getString("Messages.opselfMessage");
				Player s = ((Player)sender);	
				Bukkit.getServer().broadcastMessage(s.getDisplayName() + " " + omc);
				return true;
			}
		}
	 }
}
