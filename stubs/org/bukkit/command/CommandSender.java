// Stand-in for the Bukkit API (see README): whoever sends a command; prints each message he gets as [name] message.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {

	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Records and prints the message; Bukkit delivers it instead.
	 */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
