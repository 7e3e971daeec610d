/*
 * Runs the Donation plug-in end to end on the stub server. Each test writes config.yml, feeds
 * stdin lines of the form "sender command", and compares the captured standard output. Players
 * online are passed as main arguments. Output lines are "[name] text" for messages and "[server]
 * command" for commands the plug-in runs.
 */
package com.telraria.donation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DonationTest {

    private static final File CONFIG = new File("plugins/Donation/config.yml");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    @Before
    public void setUp() throws Exception {
        // Autoflush is on so each println reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // The default config uses one green {{NAME}} line with centring on, and a single perk
        // command.
        writeConfig("['&a{{NAME}}']", true);
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // The config is deleted so no test sees the file another test left behind.
        CONFIG.delete();
    }

    private static void writeConfig(String donate, boolean center) throws Exception {
        CONFIG.getParentFile().mkdirs();
        Files.write(CONFIG.toPath(), ("options: {center-donate-message: " + center + "}\nmessages: {donate: " + donate
                + ", help: ['&aHelp'], nopermission: Denied, invalidplayer: Offline, reloaded: Reloaded}\n"
                + "commands: ['give {{NAME}} 1']").getBytes("UTF-8"));
    }

    private String run(String input, String... players) throws Exception {
        // The buffer is cleared so the result holds only this run's output.
        out.reset();
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        Bukkit.main(players);
        return out.toString("UTF-8");
    }

    private static String pad(int spaces) {
        return String.format("%" + spaces + "s", "");
    }

    @Test
    public void firstStartWritesTheBundledConfig() throws Exception {
        CONFIG.delete();
        assertEquals("[console] §cThat player is not online.\n", run("console donate Zed\n"));
    }

    @Test
    public void donateReachesEveryPlayerAndRunsPerksForEach() throws Exception {
        String line = pad(42) + "§aAlex\n";
        // "aLEX" still finds Alex because the stub's getPlayer ignores case. The message and the
        // perk go to every online player and use the stored name.
        assertEquals("[Alex] " + line + "[server] give Alex 1\n[Bob] " + line + "[server] give Bob 1\n",
                run("console donate aLEX\n", "Alex", "Bob"));
    }

    @Test
    public void offlineTargetHelpAndNoPermission() throws Exception {
        // The four inputs are an offline target, no argument, two arguments, and a non-operator
        // sender. The two argument-count cases both show help.
        assertEquals("[console] Offline\n[console] §aHelp\n[console] §aHelp\n[Alex] Denied\n",
                run("console donate Bob\nconsole donate\nconsole donate Alex Bob\nAlex donate Alex\n", "Alex"));
    }

    @Test
    public void reloadRereadsTheConfig() throws Exception {
        // Empty input only starts the server, which sets the stub's static state that the later
        // dispatchCommand calls need.
        run("", "Alex");
        writeConfig("['&bNew']", false);
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "donate reload");
        // "[" is malformed YAML. The expected "Reload failed." and the later "§bNew" with no
        // padding show that the previous config stays in use.
        writeConfig("[", true);
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "donate reload");
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "donate Alex");
        // The buffer is not reset between these calls, but the first run printed nothing.
        assertEquals("[console] Reloaded\n[console] Reload failed.\n[Alex] §bNew\n[server] give Alex 1\n", out.toString("UTF-8"));
    }

    @Test
    public void centringCountsBoldAndSkipsWideLines() throws Exception {
        // Sixty 'W's at 5 pixels each give 300 pixels, so the expected line has no padding.
        String wide = pad(60).replace(' ', 'W');
        writeConfig("['&lHello World', " + wide + "]", true);
        assertEquals("[Alex] " + pad(36) + "§lHello World\n[Alex] " + wide + "\n[server] give Alex 1\n",
                run("console donate Alex\n", "Alex"));
    }
}
