// Stand-in for the Bukkit API, not the real thing: an online player, who only prints what befalls him.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private int fireTicks;
	private double health = 20;

	public Player(String name){
		super(name, false);
	}

	public String getDisplayName(){
		return name;
	}

	public void setFireTicks(int ticks){
		fireTicks = ticks;
		show("is set on fire for " + ticks + " ticks");
	}

	public int getFireTicks(){
		return fireTicks;
	}

	public void setHealth(double health){
		this.health = health;
		show("health is now " + health + (health <= 0 ? ": " + name + " died" : ""));
	}

	public double getHealth(){
		return health;
	}
}
