// Stand-in for the channels service's Tmall routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.rpc.TmallServiceFeign;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.web.bind.annotation.RestController;

/** Keeps and logs what it receives (read back at GET /stubs/received/channels) and answers success. */
@RestController
public class TmallStandin implements TmallServiceFeign {

    private final ReceivedLog received;

    public TmallStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData tmallMemberSync(MemberInfoBo memberInfoBo) {
        received.record("channels", "tmallMemberSync", memberInfoBo);
        return Replies.ok(null);
    }
}
