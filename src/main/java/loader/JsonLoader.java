/*
 * Fetches a url, turns the body into a value with the caller's Parser, and hands the value to a
 * LoadCallback. load moves to the disk executor to run read() and parse(). It then posts either
 * the result or the caught exception to the main executor, so callbacks run on the main thread.
 */
package loader;

import android.content.Context;

import com.allarel.fantasy.wallpaper.AppExecutors;
import com.allarel.fantasy.wallpaper.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import callback.LoadCallback;

/**
 * The one HTTP + JSON helper of the loaders: GETs the url on the disk executor, parses the body
 * there, and answers on the main thread; any failure (status other than 200, I/O, JSON) goes to
 * onError.
 */
public final class JsonLoader {
    /**
     * A parser may throw any exception; load sends it to onError the same way as a network
     * failure.
     */
    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private JsonLoader() {
    }

    public static <T> void load(Context context, String url, Parser<T> parser, LoadCallback<T, Exception> callback) {
        // The application context must be a MyApplication, or this cast fails on the caller's
        // thread.
        AppExecutors executors = ((MyApplication) context.getApplicationContext()).getAppExecutors();
        executors.getDiskIoExecutor().execute(() -> {
            try {
                T result = parser.parse(read(url));
                // If onSuccess itself throws, that happens later on the main thread, outside this
                // try, so it is not turned into onError.
                executors.getMainExecutor().execute(() -> callback.onSuccess(result));
            } catch (Exception e) {
                executors.getMainExecutor().execute(() -> callback.onError(e));
            }
        });
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // For example, a 404 throws "HTTP 404 for " plus the url before any of the body is
                // read.
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The whole body is read in 8 KB chunks, buffered in memory, and then decoded as
                // UTF-8.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs whether the status check, the read or the decode succeeded or threw.
            connection.disconnect();
        }
    }
}
