package enums;

/**
 * The actions of the detail screen.
 */
public enum ActionType {
    /**
     * Declaration order sets ordinal() and the order of values().
     */
    KEY_DOWNLOAD,
    KEY_SHARE,
    KEY_WALLPAPER,
    KEY_ZOOM
}
