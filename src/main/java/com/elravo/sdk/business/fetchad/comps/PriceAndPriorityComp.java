/*
 * Overrides each adapter's ecpm price and priority with values produced by a rule-engine model,
 * when the slot's config switch is on. execute evaluates the model per adapter and reads price and
 * priority from the returned map. applyPriceAndPriority writes any changed values onto the
 * adapter's product, and putBeforeRuleParam records the prior values as a JSON string in the
 * product's extras.
 */
package com.elravo.sdk.business.fetchad.comps;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdTaskContext;
import com.elravo.sdk.business.ruleengine.RuleEngine;
import com.elravo.sdk.business.ruleengine.RuleResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PriceAndPriorityComp implements BusinessComp {

    @Override
    public boolean isEnabled(AdTaskContext context) {
        // Only a slot config value of exactly 1 enables the component; the default of 0 keeps it
        // off.
        int enable = context.getSdkContext().getConfig().getSlotIntConfig(context.getSlotKey(), "na_price_adn_priority_modify", 0);
        return enable == 1;
    }

    @Override
    public BusinessResult execute(AdTaskContext context, List<AdnAdapter> adapterList) {
        BusinessResult result = new BusinessResult();
        // success is set up front and stays true even when no adapter changes. If a cast or lookup
        // throws for one adapter, that adapter is skipped and the loop goes on.
        result.success = true;
        for (AdnAdapter adapter : adapterList) {
            RuleResult rer = RuleEngine.getInstance().evaluate("modify_price_and_priority_model", context, adapter);
            if (rer.isSuccess()) {
                try {
                    HashMap<String, Integer> resultMap = (HashMap<String, Integer>) rer.getValue();
                    if (resultMap != null) {
                        applyPriceAndPriority(adapter, resultMap.get("price"), resultMap.get("priority"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * A value of zero or less means no override, as does a value equal to the current one. For
     * example, price 12.0 against an original 10.0 writes 12.0 and records 10.0 under the key
     * price.
     */
    public void applyPriceAndPriority(AdnAdapter adapter, double price, double priority) {
        double originalPrice = adapter.getPrice();
        if (price > 0 && originalPrice != price) {
            // 修改物料ecpm
            adapter.getProduct().putValue(105, price);
            putBeforeRuleParam(adapter, "price", originalPrice);
        }

        double originalPriority = adapter.getProduct().getPriority();
        if (priority > 0 && originalPriority != priority) {
            // 修改物料priority
            adapter.getProduct().putValue(1047, priority);
            putBeforeRuleParam(adapter, "priority", originalPriority);
        }
    }

    /**
     * Merges into any existing before_rule_params JSON, so price and priority recorded in separate
     * calls both survive. A parse failure is caught and nothing is written.
     */
    public void putBeforeRuleParam(AdnAdapter adapter, String key, Double value) {
        Map<String, Object> extraMap = adapter.getProduct().getExtraMap();
        try {
            JSONObject paramJson = null;
            if (extraMap != null) {
                String beforeJsonStr = (String) extraMap.get("before_rule_params");
                if (beforeJsonStr != null) {
                    paramJson = new JSONObject(beforeJsonStr);
                }
            }
            if (paramJson == null) {
                paramJson = new JSONObject();
            }
            paramJson.put(key, value);
            adapter.getProduct().putExtra("before_rule_params", paramJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
