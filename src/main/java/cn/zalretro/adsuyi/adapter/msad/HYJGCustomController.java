package cn.zalretro.adsuyi.adapter.msad;

/**
 * Default answer allows the boot id; a subclass can override this to refuse it.
 */
public class HYJGCustomController {

    /**
     * 是否获取boot id
     */
    public boolean enableBootId() {
        return true;
    }

}
