/*
 * Holds a show count, a limit and a running flag with no logic of its own; count starts at 0,
 * limit at -1 and running at false.
 */
package cn.zalretro.adsuyi.filter;

public class AdShowLimit {

    private int count = 0;
    private int limit = -1;
    private boolean running = false;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
