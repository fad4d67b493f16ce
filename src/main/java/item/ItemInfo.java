package item;

import java.util.List;
import java.util.Objects;

/**
 * One wallpaper: full image url, thumbnail path, the ids of its normal and special tags, and the
 * DataKeyType value of the list it was opened from.
 */
public class ItemInfo {
    public String id;
    public String url;
    public String path;
    public List<String> tagIds;
    public List<String> extraTagIds;
    public int openFrom;

    /** Content hash, used by HashUtil to notice changed lists. */
    @Override
    public int hashCode() {
        // Every field takes part, so a change to any of them, openFrom included, changes the hash.
        return Objects.hash(id, url, path, tagIds, extraTagIds, openFrom);
    }
}
