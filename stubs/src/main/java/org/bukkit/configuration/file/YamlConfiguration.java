/*
 * Parses the file with SnakeYAML and resolves dot-separated keys through nested maps. Malformed
 * YAML throws SnakeYAML's unchecked exception here, where Bukkit's load throws
 * InvalidConfigurationException.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's YamlConfiguration: values of a YAML file by dotted paths.
public class YamlConfiguration {

    private Object root;

    public void load(File file) throws IOException {
        root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public List<String> getStringList(String path) {
        Object values = get(path);
        return values instanceof List ? ((List<?>) values).stream().map(String::valueOf).collect(Collectors.toList())
                : new ArrayList<String>();
    }
}
