/*
 * Converts the splash-mode extracted price (type 0, Gimode 0) to an int, truncating toward zero,
 * and returns 0 on any exception.
 */
package cn.zalretro.adsuyi.adapter.gromore.b;

public class PriceParser {

    /**
     * 提取对象中的ecpm价格
     */
    public static int extractPriceInt(Object value, String preEcpm) {
        try {
            // priceValue is turned into text and parsed back, so a null or non-numeric value lands
            // in the catch and gives 0.
            double price = Double.parseDouble(String.valueOf(BidPriceExtractor.extractPrice(value, 0, preEcpm, 0).priceValue));
            return Double.valueOf(price).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

}
