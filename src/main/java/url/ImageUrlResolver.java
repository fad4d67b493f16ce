package url;

/**
 * Turns the server's relative paths into urls.
 */
public class ImageUrlResolver {
    private static final ImageUrlResolver INSTANCE = new ImageUrlResolver();

    public static ImageUrlResolver getInstance() {
        return INSTANCE;
    }

    /** The path as is when it is absolute, else base + path. */
    public String resolve(String path, String base) {
        // Any path containing "://" counts as absolute; else base goes in front as is, e.g.
        // "a/1.json" with base "b/" gives "b/a/1.json".
        return path.contains("://") ? path : base + path;
    }
}
