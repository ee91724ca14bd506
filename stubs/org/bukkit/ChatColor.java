// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three colours, where Bukkit's ChatColor has many.
     */
    GOLD('6'), RED('c'), GRAY('7');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
