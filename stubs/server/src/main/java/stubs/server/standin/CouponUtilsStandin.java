// Stand-in for the coupon service's utility routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.couponfacade.interfaces.UtilsServiceFeign;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CouponUtilsStandin implements UtilsServiceFeign {

    private final ReceivedLog received;

    public CouponUtilsStandin(ReceivedLog received) {
        this.received = received;
    }

    /**
     * The bar code text: the card number followed by a Luhn check digit over its characters (a digit
     * counts as itself, any other character as its code mod 10).
     */
    @Override
    public ResponseData<String> getBarcode(String cardNo) {
        received.record("coupon", "getBarcode", cardNo);
        if (!StringUtils.hasText(cardNo)) {
            return Replies.failed("cardNo is required");
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            char c = cardNo.charAt(cardNo.length() - 1 - i);
            int digit = Character.isDigit(c) ? c - '0' : c % 10;
            if (i % 2 == 0) {
                digit *= 2;
                digit = digit > 9 ? digit - 9 : digit;
            }
            sum += digit;
        }
        return Replies.ok(cardNo + (10 - sum % 10) % 10);
    }
}
