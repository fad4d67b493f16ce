package model;

import java.util.Objects;

/**
 * A tag chip: id, title, TagType value and image count.
 */
public class TagItem {
    public String id;
    public String title;
    public int type;
    public int count;

    /** Content hash, used by HashUtil to notice changed pages. */
    @Override
    public int hashCode() {
        // Every field takes part, so a changed count alone changes the hash.
        return Objects.hash(id, title, type, count);
    }
}
