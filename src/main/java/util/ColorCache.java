/*
 * Keeps two in-memory maps of colour ints keyed by a string, one for background colours and one
 * for text colours. A single shared instance holds them, and a read of an absent key gives -1.
 */
package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours taken from images, by image url; -1 when none is stored.
 */
public class ColorCache {
    private static final ColorCache INSTANCE = new ColorCache();
    private final Map<String, Integer> backgroundColors = new HashMap<>();
    private final Map<String, Integer> textColors = new HashMap<>();

    public static ColorCache getInstance() {
        return INSTANCE;
    }

    public int getBackgroundColor(String key) {
        Integer color = backgroundColors.get(key);
        // A stored -1 reads the same as no entry, since -1 is also the miss value.
        return color == null ? -1 : color;
    }

    public void putBackgroundColor(String key, int color) {
        backgroundColors.put(key, color);
    }

    public int getTextColor(String key) {
        Integer color = textColors.get(key);
        return color == null ? -1 : color;
    }

    public void putTextColor(String key, int color) {
        textColors.put(key, color);
    }
}
