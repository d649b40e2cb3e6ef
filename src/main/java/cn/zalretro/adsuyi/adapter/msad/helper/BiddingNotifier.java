/*
 * Reports bidding outcomes to SDK ad objects, with one overload pair for IAd and one for
 * RecyclerAdData that build the same maps. A win sends expectCostPrice, taken from the ad's own
 * ecpm, and highestLossPrice, taken from index 1 of prices when it exists. A loss sends winPrice
 * from index 0 of prices plus a fixed lossReason chosen by adnID. Both give up silently on a null
 * ad, and a win also does so when the ad's data is null.
 */
package cn.zalretro.adsuyi.adapter.msad.helper;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.meishu.sdk.core.ad.IAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 竞价胜负通知
 */
public class BiddingNotifier {

    /**
     * 竞胜通知
     * @param ad 当前广告对象
     * @param prices 对应的其他ADN价格集合
     */
    public static void notifyWin(IAd ad, ArrayList<Integer> prices) {
        if (ad == null) return;
        if (ad.getData() == null) return;
        // Index 0 of prices is never read on the win path; only index 1 can become
        // highestLossPrice.
        if (prices != null) {
            if (prices.size() > 1) {
                if (ad != null) {
                    Integer integer =  prices.get(1);
                    // A null element at index 1 is reported as 0. For example, [500, 300] gives
                    // highestLossPrice 300, while [500, null] gives 0.
                    if (integer != null) {
                        Map<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("expectCostPrice", ad.getData().getEcpm());
                        tempMap.put("highestLossPrice", integer);
                        ad.sendWinNotification(tempMap);
                    } else {
                        Map<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("expectCostPrice", ad.getData().getEcpm());
                        tempMap.put("highestLossPrice", 0);
                        ad.sendWinNotification(tempMap);
                    }
                }
            } else if (prices.size() == 1) {
                if (ad != null) {
                    Map<String, Object> tempMap = new HashMap<String, Object>();
                    tempMap.put("expectCostPrice", ad.getData().getEcpm());
                    tempMap.put("highestLossPrice", 0);
                    ad.sendWinNotification(tempMap);
                }
            }
        } else {
            if (ad != null) {
                Map<String, Object> tempMap = new HashMap<String, Object>();
                tempMap.put("expectCostPrice", ad.getData().getEcpm());
                tempMap.put("highestLossPrice", 0);
                ad.sendWinNotification(tempMap);
            }
        }
    }

    /**
     * 竞败通知
     * @param ad 当前广告对象
     */
    public static void notifyLoss(IAd ad, int adnID, ArrayList<Integer> prices) {
        ADSuyiLogUtil.d("sendLoss");
        int price = 0;
        // price stays 0 for a null or empty list; otherwise it is the first element, so [800, 500]
        // gives winPrice 800.
        if (prices != null && prices.size() > 0) {
            price = prices.get(0);
        }
        if (ad == null) return;
        // adnID selects the lossReason: 1, 2 and 3 map to 1, 101 and 10001. adnId is sent as 2 in
        // every case, and any other adnID sends nothing.
        if (adnID == 1) {
            Map<String, Object> tempMap = new HashMap<String, Object>(3);
            tempMap.put("winPrice", price);
            tempMap.put("lossReason", 1);
            tempMap.put("adnId", 2);
            ad.sendLossNotification(tempMap);
        } else if (adnID == 2) {
            Map<String, Object> tempMap = new HashMap<String, Object>(3);
            tempMap.put("winPrice", price);
            tempMap.put("lossReason", 101);
            tempMap.put("adnId", 2);
            ad.sendLossNotification(tempMap);
        } else if (adnID == 3) {
            Map<String, Object> tempMap = new HashMap<String, Object>(3);
            tempMap.put("winPrice", price);
            tempMap.put("lossReason", 10001);
            tempMap.put("adnId", 2);
            ad.sendLossNotification(tempMap);
        }
    }



    /**
     * Same decision tree as the IAd overload, applied to a RecyclerAdData and its data.
     */
    public static void notifyWin(RecyclerAdData recyclerAdData, ArrayList<Integer> prices) {
        if (recyclerAdData == null) return;
        if (recyclerAdData.getData() == null) return;

        if (prices != null) {
            if (prices.size() > 1) {
                if (recyclerAdData != null) {
                    Integer integer =  prices.get(1);
                    if (integer != null) {
                        Map<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("expectCostPrice", recyclerAdData.getData().getEcpm());
                        tempMap.put("highestLossPrice", integer);
                        recyclerAdData.sendWinNotification(tempMap);
                    } else {
                        Map<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("expectCostPrice", recyclerAdData.getData().getEcpm());
                        tempMap.put("highestLossPrice", 0);
                        recyclerAdData.sendWinNotification(tempMap);
                    }
                }
            } else if (prices.size() == 1) {
                if (recyclerAdData != null) {
                    Map<String, Object> tempMap = new HashMap<String, Object>();
                    tempMap.put("expectCostPrice", recyclerAdData.getData().getEcpm());
                    tempMap.put("highestLossPrice", 0);
                    recyclerAdData.sendWinNotification(tempMap);
                }
            }
        } else {
            if (recyclerAdData != null) {
                Map<String, Object> tempMap = new HashMap<String, Object>();
                tempMap.put("expectCostPrice", recyclerAdData.getData().getEcpm());
                tempMap.put("highestLossPrice", 0);
                recyclerAdData.sendWinNotification(tempMap);
            }
        }
    }

    /**
     * 竞败通知
     * @param recyclerAdData 当前广告对象
     */
    public static void notifyLoss(RecyclerAdData recyclerAdData, int adnID, ArrayList<Integer> prices) {
        ADSuyiLogUtil.d("sendLoss");
        int price = 0;
        if (prices != null && prices.size() > 0) {
            price = prices.get(0);
        }
        if (recyclerAdData == null) return;
        // Mirrors the IAd notifyLoss: the same price default, the same adnID-to-lossReason codes
        // and the same silent skip for any other adnID.
        if (adnID == 1) {
            Map<String, Object> tempMap = new HashMap<String, Object>(3);
            tempMap.put("winPrice", price);
            tempMap.put("lossReason", 1);
            tempMap.put("adnId", 2);
            recyclerAdData.sendLossNotification(tempMap);
        } else if (adnID == 2) {
            Map<String, Object> tempMap = new HashMap<String, Object>(3);
            tempMap.put("winPrice", price);
            tempMap.put("lossReason", 101);
            tempMap.put("adnId", 2);
            recyclerAdData.sendLossNotification(tempMap);
        } else if (adnID == 3) {
            Map<String, Object> tempMap = new HashMap<String, Object>(3);
            tempMap.put("winPrice", price);
            tempMap.put("lossReason", 10001);
            tempMap.put("adnId", 2);
            recyclerAdData.sendLossNotification(tempMap);
        }
    }
}
