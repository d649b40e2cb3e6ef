package cn.zalretro.adsuyi.adapter.gromore.bid;

import cn.zalretro.adsuyi.adapter.gromore.callback.LoadCallback;

/** The reward and splash adapters' name for a LoadCallback. */
public interface GromoreBidHelper extends LoadCallback {
}
