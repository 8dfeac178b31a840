// Stand-in for the Bukkit API (see README): the chat colours the plug-in uses, each giving its § code as its text.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only nine of Bukkit's colours.
	 */
	DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
