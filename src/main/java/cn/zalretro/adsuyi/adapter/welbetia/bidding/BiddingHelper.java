package cn.zalretro.adsuyi.adapter.welbetia.bidding;

import com.welbetia.sdk.api.HXBaseAd;

import java.util.ArrayList;

/**
 * Hands the host's client-bidding result to the HX SDK. The price list is in cents, highest
 * first: index 0 is the winning bid and index 1 the best losing one (as the msad adapter reads
 * the same list).
 */
public class BiddingHelper {

    /**
     * 竞胜通知：回传次高价
     */
    public static void notifyBiddingResult(HXBaseAd ad, ArrayList<Integer> priceList) {
        if (ad == null) {
            return;
        }
        ad.sendWinNotification(priceAt(priceList, 1));
    }

    /**
     * 竞败通知：回传胜出价. The winning bid is the head of the price list; the given winnerPrice
     * stands in only when the list has none.
     */
    public static void notifyBiddingPrice(HXBaseAd ad, int winnerPrice, ArrayList<Integer> priceList) {
        if (ad == null) {
            return;
        }
        int listed = priceAt(priceList, 0);
        ad.sendLossNotification(listed > 0 ? listed : winnerPrice);
    }

    private static int priceAt(ArrayList<Integer> priceList, int index) {
        if (priceList == null || priceList.size() <= index || priceList.get(index) == null) {
            return 0;
        }
        return priceList.get(index);
    }
}
