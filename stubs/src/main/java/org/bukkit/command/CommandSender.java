/*
 * Prints each message as "[name] text". Unlike Bukkit, hasPermission ignores the permission asked
 * for and just returns isOp, which is true here.
 */
package org.bukkit.command;

// Stand-in for Bukkit's CommandSender, the console, an operator.
public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    public boolean isOp() {
        return true;
    }

    public boolean hasPermission(String permission) {
        return isOp();
    }
}
