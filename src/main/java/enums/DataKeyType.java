package enums;

/**
 * Which list an image was opened from; the value is stored in open_img_from_view.
 */
public enum DataKeyType {
    /**
     * These numbers are stored in the database; changing one orphans stored rows.
     */
    KEY_DEFAULT(0),
    KEY_BOOKMARK(1),
    KEY_HISTORY(2),
    KEY_DT_TAG_NORMAL(3),
    KEY_DT_TAG_SPECIAL(4);

    private final int value;

    DataKeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
