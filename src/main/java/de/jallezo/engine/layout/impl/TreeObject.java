package de.jallezo.engine.layout.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * A node of an option tree read from a properties file: each key, split at its dots, is a path
 * of nodes under the root, and its value is the label of the node where that path ends.
 */
public class TreeObject {
    private String label;
    /**
     * Sorted by key part, so the JSON output order does not depend on the order of the properties.
     */
    private Map<String, TreeObject> children = new TreeMap<>();

    /**
     * Loads the properties file at the given path; a missing or unreadable file throws an
     * UncheckedIOException.
     */
    public static TreeObject getTree(String path) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TreeObject root = new TreeObject();
        for (String key : properties.stringPropertyNames()) {
            TreeObject node = root;
            // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
            // "red." and "red" reach the same node.
            for (String part : key.split("\\.")) {
                // Keys with a common prefix share nodes, so "red" and "red.dark" meet at one node
                // in any iteration order.
                node = node.children.computeIfAbsent(part, p -> new TreeObject());
            }
            // Only nodes where some key ends get a label. Nodes passed through keep a null label.
            node.label = properties.getProperty(key);
        }
        return root;
    }

    /**
     * The root's children as a JSON object keyed by key part, sorted by key, each node written as
     * {"label":...,"children":{...}}.
     */
    public String toJSON() {
        try {
            // Only the children are written; the root's own label never appears.
            return new ObjectMapper().writeValueAsString(children);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getLabel() {
        return label;
    }

    public Map<String, TreeObject> getChildren() {
        return children;
    }
}
