/*
 * Gives lazy access to one process-wide CacheStore held in a holder singleton and created on first
 * use. It can also copy the cacheable entries of another store into that shared store.
 */
package com.quaralix.sdk;

import java.util.concurrent.ConcurrentSkipListSet;

public final class CacheManager {
    /**
     * Double-checked creation: the first null test avoids locking once the store exists, and the
     * second test inside the lock stops two threads from each building a store.
     */
    public static CacheStore getInstance() {
        CacheHolder instance = CacheHolder.Holder.INSTANCE;
        if (instance.cache == null) {
            synchronized (instance) {
                if (instance.cache == null) {
                    instance.cache = new DefaultCacheStore();
                }
            }
        }
        return instance.cache;
    }

    public static void loadCacheEntries(CacheStore cacheStore) {
        if (cacheStore == null) {
            return;
        }
        // The given store must be a CacheStoreBase, because its entry set is read directly. A null
        // or empty set means there is nothing to copy.
        ConcurrentSkipListSet<CacheEntry> entries = ((CacheStoreBase) cacheStore).entries;
        if (entries == null || entries.isEmpty()) {
            return;
        }
        for (CacheEntry cacheEntry : entries) {
            // Null entries and entries that report no cache support are skipped, so only cacheable
            // entries reach the shared store.
            if (cacheEntry != null ? cacheEntry.isSupportCache() : false) {
                ((CacheStoreBase) CacheManager.getInstance()).add(cacheEntry);
            }
        }
    }
}
