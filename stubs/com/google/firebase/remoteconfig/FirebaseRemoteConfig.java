// Stand-in for Firebase Remote Config (firebase-config, not served on Maven Central):
// its "server" is a local JSON file of key -> value, named by the system property diary.remoteconfig.
// fetchAndActivate() reads the file and makes its values active; with no property, or a missing or
// unreadable file, the Task fails, as a fetch without network would.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** The system property naming the JSON file that plays the server. */
    public static final String CONFIG_FILE_PROPERTY = "diary.remoteconfig";

    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> activeValues = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Accepts the settings at once; the fetch interval means nothing for a local file. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the config file and activates its values; the Task fails if there is none to read. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException("Remote config fetch failed: system property "
                    + CONFIG_FILE_PROPERTY + " is not set"));
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                values.put(entry.getKey(), asText(entry.getValue()));
            }
            activeValues = Collections.unmodifiableMap(values);
            return Tasks.forResult(true);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(new IOException("Remote config fetch failed: cannot read " + path, e));
        }
    }

    /** The active value of the key, or "" if the key has none. */
    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }

    /** A JSON string reads as that string; any other JSON value reads as its JSON text. */
    private static String asText(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString();
        }
        return element.toString();
    }
}
