/*
 * An immutable value holder. BottomTabLayout uses the two icon resource ids to swap the image when
 * the selection changes, and the title to label the tab. The data of type T travels with the tab
 * to whoever reads it back from a view holder.
 */
package com.welnotix.base.widget.tab;

/**
 * One tab of a BottomTabLayout: its icons, title and the data it stands for.
 */
public class BottomTab<T> {

    private final int selectedIcon;
    private final int unselectedIcon;
    private final String title;
    private final T data;

    public BottomTab(int selectedIcon, int unselectedIcon, String title, T data) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.title = title;
        this.data = data;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public T getData() {
        return data;
    }
}
