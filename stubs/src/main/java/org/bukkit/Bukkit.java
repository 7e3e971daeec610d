/*
 * Runs the plug-in named in plugin.yml with args as the online players, then reads stdin lines
 * made of a sender name and a command. Unlike Bukkit, getPlayer matches only whole names ignoring
 * case, and players stays null until main runs.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for a Minecraft server: runs the plug-in of plugin.yml with the players in args online.
public final class Bukkit {

    private static final CommandSender console = new CommandSender("console");
    private static List<Player> players;
    private static Map<String, Object> description;
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        players = Arrays.stream(args).map(Player::new).collect(Collectors.toList());
        description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")));
        plugin.onEnable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            dispatchCommand(words[0].equals("console") ? console : getPlayer(words[0]), words[1]);
        }
    }

    public static Player getPlayer(String name) {
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    // Commands that plugin.yml lacks are only printed: no game runs here.
    public static void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        if (((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("[server] " + commandLine);
        }
    }
}
