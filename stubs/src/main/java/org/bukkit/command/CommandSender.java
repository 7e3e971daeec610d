package org.bukkit.command;

// Stand-in for Bukkit's CommandSender, here the console: an operator, who holds every permission.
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
