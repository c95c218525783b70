package midevo.alexey.chinacategories.utils;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * BYN is formatted as BYR with two fraction digits and then renamed in the output. Any other
 * code must be a valid ISO 4217 code, or getInstance throws.
 */
public class PriceUtils {
    public static String format(float v, String currency) {
        String formatted;
        if ("BYN".equals(currency)) {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance("BYR"));
            // BYR has no fraction digits, while BYN has kopecks.
            format.setMinimumFractionDigits(2);
            formatted = format.format(v).replace("BYR", "BYN");
        } else {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(currency));
            formatted = format.format(v);
        }
        return formatted;
    }
}
