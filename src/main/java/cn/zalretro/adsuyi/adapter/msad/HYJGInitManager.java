package cn.zalretro.adsuyi.adapter.msad;

public class HYJGInitManager {

    private boolean customControllerSet;
    private HYJGCustomController customController = new HYJGCustomController();
    private static volatile HYJGInitManager instance;

    public static HYJGInitManager getInstance() {
        if (instance == null) {
            synchronized (HYJGInitManager.class) {
                if (instance == null) {
                    instance = new HYJGInitManager();
                }
            }
        }
        return instance;
    }

    public boolean enableBootId() {
        // A null controller, which setCustomController accepts, still leaves the boot id enabled.
        if (customController != null) {
            return customController.enableBootId();
        }
        return true;
    }

    public boolean isUse() {
        return customControllerSet;
    }

    public void setCustomController(HYJGCustomController customController) {
        // Marked as set even when null is passed, so isUse then stays true.
        this.customControllerSet = true;
        this.customController = customController;
    }
}
