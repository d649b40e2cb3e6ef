package cn.belrivel.jiachangcai.support.event;

/**
 * Asks MainActivity to select the bottom tab whose title equals tabName.
 */
public class ChangeTabEvent {

    private final String tabName;

    public ChangeTabEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
