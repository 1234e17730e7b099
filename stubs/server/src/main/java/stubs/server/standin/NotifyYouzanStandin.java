// Stand-in for the thirddock service's Youzan notification routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.web.bind.annotation.RestController;

/** Keeps and logs what it receives (read back at GET /stubs/received/thirddock) and answers success. */
@RestController
public class NotifyYouzanStandin implements NotifyYouzanRpc {

    private final ReceivedLog received;

    public NotifyYouzanStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData notifyLevel(NotifyYouzanLevelVo levelVo) {
        received.record("thirddock", "notifyLevel", levelVo);
        return Replies.ok(null);
    }

    @Override
    public ResponseData notifyIntegral(NotifyYouzanIntegralOperateVo integralOperateVo) {
        received.record("thirddock", "notifyIntegral", integralOperateVo);
        return Replies.ok(null);
    }
}
