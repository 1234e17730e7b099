// Stand-in for the applet service's member card routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.appletservice.models.bo.UpdateMemberInfo;
import com.quatatec.appletservice.rpc.CreateMembersCardServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.web.bind.annotation.RestController;

/** Keeps and logs what it receives (read back at GET /stubs/received/applet) and answers success. */
@RestController
public class CreateMembersCardStandin implements CreateMembersCardServiceRpc {

    private final ReceivedLog received;

    public CreateMembersCardStandin(ReceivedLog received) {
        this.received = received;
    }

    @Override
    public ResponseData updateMemberIntegral(UpdateMemberInfo updateMemberInfo) {
        received.record("applet", "updateMemberIntegral", updateMemberInfo);
        return Replies.ok(null);
    }
}
