package enums;

/**
 * The order a page list is stored under; the key is stored in is_newest.
 */
public enum OrderType {
    /**
     * The key is stored in is_newest; changing it orphans the stored page.
     */
    KEY_NEWEST(1);

    private final int key;

    OrderType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
