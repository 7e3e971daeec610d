/*
 * Unlike Bukkit, where operator status varies, this player is never an operator.
 */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

// Stand-in for Bukkit's Player, never an operator.
public class Player extends CommandSender {

    public Player(String name) {
        super(name);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    @Override
    public boolean isOp() {
        return false;
    }
}
