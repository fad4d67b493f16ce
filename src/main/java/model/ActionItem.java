package model;

import enums.ActionType;

/**
 * An action button of the detail screen: its type, icon and title.
 */
public class ActionItem {
    /**
     * type is fixed at construction; icon stays 0 and title null until set.
     */
    private final ActionType type;
    private int icon;
    private String title;

    public ActionItem(ActionType type) {
        this.type = type;
    }

    public ActionType getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
