package enums;

/**
 * The button a dialog was closed with.
 */
public enum DialogButton {
    KEY_POSITIVE_BUTTON,
    KEY_NEGATIVE_BUTTON
}
