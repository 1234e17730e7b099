// Stand-in for the message service's points message routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.messagefacade.interfaces.WechatIntegralServiceFeign;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.concurrent.atomic.AtomicLong;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

/** Queues each valid message (it needs sysBrandId and cardnumber) and answers its id. */
@RestController
public class WechatIntegralMessageStandin implements WechatIntegralServiceFeign {

    private final ReceivedLog received;
    private final AtomicLong count = new AtomicLong();

    public WechatIntegralMessageStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData<String> integralUse(IntegralMessageVO integralMessageVO) {
        return queue("integralUse", integralMessageVO);
    }

    @Override
    public ResponseData<String> integralAdd(IntegralMessageVO integralMessageVO) {
        return queue("integralAdd", integralMessageVO);
    }

    @Override
    public ResponseData<String> integralExpire(IntegralMessageVO integralMessageVO) {
        return queue("integralExpire", integralMessageVO);
    }

    private ResponseData<String> queue(String route, IntegralMessageVO message) {
        received.record("message", route, message);
        if (message == null || message.getSysBrandId() == null || !StringUtils.hasText(message.getCardnumber())) {
            return Replies.failed("sysBrandId and cardnumber are required");
        }
        return Replies.ok("INT-MSG-" + count.incrementAndGet());
    }
}
