/*
 * Runs a named business component over one task's list of ad adapters. One shared instance caches
 * components by name in a concurrent map and builds one lazily, on first lookup, for each of three
 * known names. handleBusiness looks up the component, checks that it is enabled for the context,
 * runs it, and logs the name, success flag and code.
 */
package com.elravo.sdk.business.fetchad.comps;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdTaskContext;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessCompManager {

    /**
     * Keyed by component name. It holds only names that mapped to a component, so an unknown name
     * is checked again on every call and returns null.
     */
    public final ConcurrentHashMap compMap = new ConcurrentHashMap();

    public static BusinessCompManager getInstance() {
        return BusinessCompManager.InstanceHolder.getInstance();
    }

    /**
     * Returns code 404 when the name has no component and 405 when the component is disabled for
     * this context. Otherwise the component's own result replaces the fresh one.
     */
    public BusinessResult handleBusiness(String compName, AdTaskContext context, List<AdnAdapter> elements) {
        BusinessResult ret = new BusinessResult();
        BusinessComp comp = getOrCreateComp(compName, context);
        if (comp == null) {
            ret.success = false;
            ret.code = 404;
        } else if (!comp.isEnabled(context)) {
            ret.success = false;
            ret.code = 405;
        } else {
            ret = comp.execute(context, elements);
        }
        RunLog.i("BusinessCompManager", String.format(Locale.getDefault(), "handleBusiness: %s, result:%s, code:%d", compName, ret.success, ret.code));

        return ret;
    }

    public abstract static class InstanceHolder {
        public static BusinessCompManager getInstance() {
            return INSTANCE;
        }

        public static final BusinessCompManager INSTANCE = new BusinessCompManager();
    }

    public BusinessComp getOrCreateComp(String name, AdTaskContext context) {
        // The check and the put are separate steps, so two threads can each build a component for
        // the same name. The later put replaces the earlier one, and both callers read back
        // whichever is stored.
        if (!compMap.containsKey(name)) {
            BusinessComp comp = null;
            switch (name) {
                case "xss_list_modify":
                    comp = new XssListSortComp();
                    break;
                case "modify_repeat_ad_price":
                    comp = new RepeatAdPriceComp();
                    break;
                case "modify_price_and_priority":
                    comp = new PriceAndPriorityComp();
                    break;
            }
            if (comp != null) {
                compMap.put(name, comp);
            }
        }
        return (BusinessComp) compMap.get(name);
    }
}
