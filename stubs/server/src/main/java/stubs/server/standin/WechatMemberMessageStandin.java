// Stand-in for the message service's member message routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.messagefacade.interfaces.WechatMemeberServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.concurrent.atomic.AtomicLong;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

/** Queues each valid message (it needs sysBrandId and memberCode or memberPhone) and answers its id. */
@RestController
public class WechatMemberMessageStandin implements WechatMemeberServiceFeign {

    private final ReceivedLog received;
    private final AtomicLong count = new AtomicLong();

    public WechatMemberMessageStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData<String> memeberRegister(MemberMessageVO memberMessageVO) {
        return queue("memeberRegister", memberMessageVO);
    }

    @Override
    public ResponseData<String> memeberInviteRegister(MemberMessageVO memberMessageVO) {
        return queue("memeberInviteRegister", memberMessageVO);
    }

    private ResponseData<String> queue(String route, MemberMessageVO message) {
        received.record("message", route, message);
        if (message == null || message.getSysBrandId() == null
                || !(StringUtils.hasText(message.getMemberCode()) || StringUtils.hasText(message.getMemberPhone()))) {
            return Replies.failed("sysBrandId and memberCode or memberPhone are required");
        }
        return Replies.ok("MBR-MSG-" + count.incrementAndGet());
    }
}
