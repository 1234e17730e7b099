// Stand-in for the applet service's session cache routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.web.bind.annotation.RestController;

/** Keeps and logs what it receives (read back at GET /stubs/received/applet) and answers success. */
@RestController
public class ClearRedisCacheStandin implements ClearRedisCacheServiceRpc {

    private final ReceivedLog received;

    public ClearRedisCacheStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData clearSessionCache(String memberCode) {
        received.record("applet", "clearSessionCache", memberCode);
        return Replies.ok(null);
    }
}
