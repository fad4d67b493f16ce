package store;

import java.util.List;
import java.util.Objects;

/**
 * A tag of the store lists: its title, thumbnail, image count, page urls and TagType value.
 */
public class StoreItem {
    public String id;
    public String title;
    public String thumbPath;
    public int count;
    public List<String> pages;
    public int type;

    /** Content hash, used by HashUtil to notice changed lists. */
    @Override
    public int hashCode() {
        // Every field takes part, page urls included; changing any one changes the hash.
        return Objects.hash(id, title, thumbPath, count, pages, type);
    }
}
