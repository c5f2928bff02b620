package com.cyvofen.client.framework.config;

import android.content.res.AssetManager;

import com.cyvofen.client.business.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The app's settings by section: each section is read once from the assets'
 * config/&lt;section&gt;.properties; a missing section or key answers null.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, Properties> sections = new HashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getValue(String section, String key) {
        Properties values = sections.get(section);
        if (values == null) {
            values = new Properties();
            AssetManager assets = AppContextHolder.getApplication().getAssets();
            try (InputStream in = assets.open("config/" + section + ".properties")) {
                values.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                // no such section: every key answers null
            }
            sections.put(section, values);
        }
        return values.getProperty(key);
    }
}
