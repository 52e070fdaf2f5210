// Stand-in for Bukkit's game mode
package org.bukkit;

public enum GameMode { SURVIVAL }
