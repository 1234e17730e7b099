// Stand-in for the thirddock service's Weimob notification routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import com.quatatec.thirddock.service.rpc.CommonWmRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.web.bind.annotation.RestController;

/** Keeps and logs what it receives (read back at GET /stubs/received/thirddock) and answers success. */
@RestController
public class CommonWmStandin implements CommonWmRpc {

    private final ReceivedLog received;

    public CommonWmStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData notifyMemberPerfect(CommonWmMemberPerfectVo perfectVo) {
        received.record("thirddock", "notifyMemberPerfect", perfectVo);
        return Replies.ok(null);
    }
}
