package util;

import java.util.List;
import java.util.Objects;

import response.PageData;

/**
 * Content hashes that tell whether loaded data changed; null hashes to 0.
 */
public class HashUtil {
    private static final HashUtil INSTANCE = new HashUtil();

    public static HashUtil getInstance() {
        return INSTANCE;
    }

    public int hash(PageData data) {
        // Only items and tags count; equal lists in the same order give the same hash.
        return data == null ? 0 : Objects.hash(data.items, data.tags);
    }

    public int hashList(List<?> list) {
        return list == null ? 0 : list.hashCode();
    }
}
