// Bukkit API stand-in.
package org.bukkit.block;

public enum BlockFace { SOUTH, WEST, NORTH, EAST, UP, DOWN }
