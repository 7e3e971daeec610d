/*
 * The data folder comes from init, which Bukkit does not need because it sets the folder itself.
 * When the bundled resource is missing, Files.copy gets a null stream and throws, where Bukkit
 * throws IllegalArgumentException.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.command.CommandExecutor;

// Stand-in for Bukkit's JavaPlugin.
public abstract class JavaPlugin implements CommandExecutor {

    private File dataFolder;

    public void init(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        if (replace || !file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/" + resourcePath)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
