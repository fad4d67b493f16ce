// Stand-in for Firebase Remote Config (not served by any registry): values come from the
// classpath resource remote_config.properties; System property "remote_config.<key>" overrides
// each. A fetch re-reads the file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private volatile Properties values = new Properties();

    private FirebaseRemoteConfig() {
        fetchAndActivate();
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        Properties read = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            read.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        values = read;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return System.getProperty("remote_config." + key, values.getProperty(key, ""));
    }
}
