package cn.zalretro.adsuyi.adapter.yoyosdk.bidding;

import com.quaralix.sdk.core.scene.base.BaseAd;

import java.util.ArrayList;

/**
 * Tells the YoMoreAd SDK how its ad did in the ADSuyi auction. A win is paid the second price: the
 * highest of the other bids, or the ad's own price when there were none. A loss carries the
 * winner's price. Prices are in cents.
 */
public class BiddingResultHelper {

    static final String BIDDER = "adsuyi";
    /** Loss reason: outbid by a higher price. */
    static final int LOSS_REASON_LOW_PRICE = 1;

    /** Win. */
    public static void reportBiddingResult(BaseAd ad, ArrayList<Integer> otherBids) {
        int price = ad.getPrice();
        if (otherBids != null && !otherBids.isEmpty()) {
            price = 0;
            for (Integer bid : otherBids) {
                if (bid != null && bid > price) {
                    price = bid;
                }
            }
        }
        ad.bidWin(BIDDER, price);
    }

    /** Loss to a bid of winnerPriceCent. */
    public static void reportBiddingResult(BaseAd ad, int winnerPriceCent, ArrayList<Integer> otherBids) {
        ad.bidLoss(LOSS_REASON_LOW_PRICE, BIDDER, winnerPriceCent);
    }

    /** Win, for the feed and self-render infos. */
    public static void notifyDefaultResult(BaseAd ad, ArrayList<Integer> otherBids) {
        reportBiddingResult(ad, otherBids);
    }

    /** Loss, for the feed and self-render infos. */
    public static void notifyPriceResult(BaseAd ad, int winnerPriceCent, ArrayList<Integer> otherBids) {
        reportBiddingResult(ad, winnerPriceCent, otherBids);
    }
}
