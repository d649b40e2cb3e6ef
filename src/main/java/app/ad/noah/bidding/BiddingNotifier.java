/*
 * Turns a bidding outcome into a single win or loss notification on the ad and logs the values
 * sent. The adapters round the ad's price with roundPrice and pass it to notifyWin as selfEcpm,
 * and the order of hbPriceList decides which entry is reported.
 */
package app.ad.noah.bidding;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.elravo.api.NoahAd;

import java.util.ArrayList;

/**
 * Noah 竞价结果通知工具。
 */
public class BiddingNotifier {

    /**
     * 价格四舍五入取整，非正数返回 0。
     */
    public static int roundPrice(double rawPrice) {
        if (rawPrice <= 0) {
            return 0;
        }
        // Example: 12.5 rounds to 13 and 12.4 to 12; Math.round returns a long, cast back to int.
        return (int) Math.round(rawPrice);
    }

    /**
     * Noah 竞价胜出通知。
     *
     * @param hbPriceList 竞价价格列表；优先取第二个价格上报，缺失时依次降级为 selfEcpm、第一个价格。
     * @param selfEcpm    自身 ECPM
     */
    public static void notifyWin(NoahAd adInfo,
                                 ArrayList<Integer> hbPriceList,
                                 int selfEcpm) {
        if (adInfo == null) {
            return;
        }
        int secondPrice;
        // Example: [500, 420] reports 420; [500] with selfEcpm 450 reports 450; [500] with
        // selfEcpm 0 reports 500; a null list with selfEcpm 0 reports 0.
        if (hbPriceList != null && hbPriceList.size() > 1) {
            secondPrice = hbPriceList.get(1);
        } else if (selfEcpm > 0) {
            secondPrice = selfEcpm;
        } else if (hbPriceList != null && !hbPriceList.isEmpty()) {
            secondPrice = hbPriceList.get(0);
        } else {
            secondPrice = 0;
        }
        ADSuyiLogUtil.d("Noah sendWinNotification price=" + secondPrice + ", selfEcpm=" + selfEcpm
                + ", hbPriceList=" + hbPriceList);
        adInfo.sendWinNotification(secondPrice);
    }

    /**
     * Noah 竞价失败通知。
     *
     * @param hbPriceList 竞价价格列表，第一个价格作为最高价上报
     * @param bidCode     竞价结果码，为 1 时上报原因 1，否则上报原因 2
     */
    public static void notifyLoss(NoahAd adInfo,
                                  int bidCode,
                                  ArrayList<Integer> hbPriceList) {
        if (adInfo == null) {
            return;
        }
        int highestPrice = 0;
        if (hbPriceList != null && !hbPriceList.isEmpty()) {
            highestPrice = hbPriceList.get(0);
        }
        // Any bid code other than 1, including 0 or negative values, maps to reason 2.
        int reason = (bidCode == 1) ? 1 : 2;
        ADSuyiLogUtil.d("Noah sendLossNotification reason=" + reason
                + ", highestPrice=" + highestPrice + ", bidCode=" + bidCode
                + ", hbPriceList=" + hbPriceList);
        adInfo.sendLossNotification(reason, highestPrice);
    }
}
