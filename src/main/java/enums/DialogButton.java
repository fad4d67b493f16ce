package enums;

/**
 * The dialog button that answered: the action button of the rate and feedback dialogs.
 */
public enum DialogButton {
    /**
     * The one answer the rate and feedback dialogs report.
     */
    KEY_NEGATIVE_BUTTON
}
