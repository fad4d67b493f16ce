package enums;

/**
 * The home tabs, in pager order.
 */
public enum PageType {
    /**
     * Positions must match the pager's tab order; fromPosition maps a position back to its tab.
     */
    KEY_NEW_VIEW(0),
    KEY_TREND_VIEW(1),
    KEY_STORE_VIEW(2),
    KEY_BOOKMARK_VIEW(3);

    private final int position;

    PageType(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** The tab at this pager position, or null when there is none. */
    public static PageType fromPosition(int position) {
        // A scan over the tabs; a position no tab has gives null.
        for (PageType type : values()) {
            if (type.position == position) {
                return type;
            }
        }
        return null;
    }
}
