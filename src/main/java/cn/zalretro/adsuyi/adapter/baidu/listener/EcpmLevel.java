package cn.zalretro.adsuyi.adapter.baidu.listener;

/** Baidu gives its price level as text (cents); no or bad text is 0. */
final class EcpmLevel {
    private EcpmLevel() {
    }

    static int cents(String level) {
        try {
            return level == null ? 0 : (int) Double.parseDouble(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
