package enums;

/**
 * The two kinds of tags; the value is the "type" of the page JSON and of eChild_One.
 */
public enum TagType {
    /**
     * These values are stored and parsed; renumbering breaks stored rows and page JSON.
     */
    KEY_TYPE_TAG_NORMAL(0),
    KEY_TYPE_TAG_SPECIAL(1);

    private final int value;

    TagType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
