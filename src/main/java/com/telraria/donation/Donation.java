/*
 * Loads chat messages and console commands from config.yml and serves a command that either
 * reloads them or announces a donation for a named online player. loadDonationMessages fills the
 * fields that onCommand reads; it runs at enable and again on "reload". format replaces {{NAME}},
 * translates '&' colour codes and can centre each line through centeredMessage, which measures
 * pixel width with DefaultFontInfo.
 */
package com.telraria.donation;

import com.telraria.donation.utils.DefaultFontInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Donation extends JavaPlugin implements CommandExecutor {

    private String[] helpMessage;
    private List<String> donateMessage;
    private String nopermissionMessage;
    private String reloadMessage;
    private String invalidplayerMessage;

    private boolean centerDonate;
    private List<String> perkCommands;

    /**
     * Pixel column that centeredMessage treats as the middle of the chat window.
     */
    private final static int CENTER_PX = 175;

    /**
     * Defaults keep onCommand working with empty values if the first config load fails.
     */
    public Donation() {
        helpMessage = new String[0];
        donateMessage = new ArrayList<String>();
        nopermissionMessage = "";
        reloadMessage = "";
        invalidplayerMessage = "";
        centerDonate = true;
        perkCommands = new ArrayList<String>();
    }

    @Override
    public void onEnable() {
        loadDonationMessages();

    }

    private boolean loadDonationMessages() {
        File file = new File(getDataFolder() + File.separator + "config.yml");
        if (!file.exists()) {
            // The bundled config.yml is copied out only when none exists yet, so edits to the file
            // are kept.
            saveResource("config.yml", true);
        }

        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure every field keeps its previous value, and the false result makes a reload
            // reply "Reload failed.".
            return false;
        }

        centerDonate = configuration.getBoolean("options.center-donate-message");

        donateMessage = configuration.getStringList("messages.donate");

        // Help lines are formatted once here, uncentred and without a name. Donate lines stay raw
        // because {{NAME}} needs the target chosen at command time.
        helpMessage = format(configuration.getStringList("messages.help"), false, null).toArray(new String[0]);

        nopermissionMessage = ChatColor.translateAlternateColorCodes('&', configuration.getString("messages.nopermission"));
        invalidplayerMessage = ChatColor.translateAlternateColorCodes('&', configuration.getString("messages.invalidplayer"));
        reloadMessage = ChatColor.translateAlternateColorCodes('&', configuration.getString("messages.reloaded"));

        perkCommands = configuration.getStringList("commands");
        return true;
    }


    private List<String> format(List<String> list, boolean center, String playerName) {
        List<String> newList = new ArrayList<String>();

        for (String s : list) {
            // A null name, as for help lines, leaves {{NAME}} untouched.
            if (playerName != null && playerName != "")
                s = s.replaceAll("\\{\\{NAME\\}\\}", playerName);

            if (center) {
                newList.add(centeredMessage(ChatColor.translateAlternateColorCodes('&', s)));
            } else {
                newList.add(ChatColor.translateAlternateColorCodes('&', s));
            }
        }

        return newList;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("donationplus.run")) {
            commandSender.sendMessage(nopermissionMessage);
            return true;
        }

        if (args.length == 0) {
            commandSender.sendMessage(helpMessage);
            return true;
        }

        // Any argument count other than one falls back to the help text.
        if (args.length != 1) {
            commandSender.sendMessage(helpMessage);
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            commandSender.sendMessage(loadDonationMessages() ? reloadMessage : "Reload failed.");
            return true;
        }

        Player target;
        if ((target = Bukkit.getPlayer(args[0])) != null && target.isOnline()) {
            String[] personalizedDonateMessage = format(donateMessage, centerDonate, target.getName()).toArray(new String[0]);

            // Every online player gets the message personalised with the target's name.
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.sendMessage(personalizedDonateMessage);

                // Perk commands run from the console once per online player, with {{NAME}} set to
                // that online player, so 3 players and 2 commands give 6 dispatches.
                for (String cmd : perkCommands) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replaceAll("\\{\\{NAME\\}\\}", online.getName()));
                }
            }
            return true;
        } else {
            commandSender.sendMessage(invalidplayerMessage);
            return true;
        }

    }

    // Pads the message with spaces so it appears centered in the chat window.
    private String centeredMessage(String message) {
        if (message == null || message.equals(""))
            return "";


        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;

        for (char c : message.toCharArray()) {
            // A '§' starts a colour code. The next character adds no width and only switches bold
            // on for 'l' or 'L' and off for any other code.
            if (c == '§') {
                previousCode = true;
            } else if (previousCode) {
                previousCode = false;
                isBold = c == 'l' || c == 'L';
            } else {
                DefaultFontInfo dFI = DefaultFontInfo.getDefaultFontInfo(c);
                // Each visible character counts its width plus one pixel of spacing.
                messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
                messagePxSize++;
            }
        }

        // Padding is half the message width short of CENTER_PX. A 100 px message needs 125 px,
        // filled with whole spaces of space width plus one until reached. A message wider than 350
        // px gets no padding.
        int halvedMessageSize = messagePxSize / 2;
        int toCompensate = CENTER_PX - halvedMessageSize;
        int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
        int compensated = 0;
        StringBuilder sb = new StringBuilder();
        while (compensated < toCompensate) {
            sb.append(" ");
            compensated += spaceLength;
        }
        return sb.toString() + message;
    }
}
