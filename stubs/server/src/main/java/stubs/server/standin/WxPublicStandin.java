// Stand-in for the wechat service's public account routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.WxPublic;

/** Answers from the data set's WeChat public accounts. */
@RestController
public class WxPublicStandin implements WxPublicServiceFeign {

    private final StubsDataSet data;
    private final ReceivedLog received;

    public WxPublicStandin(StubsDataSet data, ReceivedLog received) {
        this.data = data;
        this.received = received;
    }

    @Override
    public ResponseData<WxPublicPO> getWxPublicPOByAppId(String appId) {
        received.record("wechat", "getWxPublicPOByAppId", appId);
        WxPublic account = StubsDataSet.first(data.wxPublics(), w -> appId != null && appId.equals(w.getAppId()));
        return account == null ? Replies.failed("no public account with app id " + appId) : Replies.ok(po(account));
    }

    @Override
    public ResponseData<WxPublicPO> getWxPublicBySysBrandId(Long sysBrandId) {
        received.record("wechat", "getWxPublicBySysBrandId", sysBrandId);
        WxPublic account = StubsDataSet.first(data.wxPublics(), w -> sysBrandId != null && sysBrandId.equals(w.getBrandId()));
        return account == null ? Replies.failed("brand " + sysBrandId + " has no public account") : Replies.ok(po(account));
    }

    @Override
    public ResponseData<List<WxPublicPO>> getWxPublicListBySysBrandId(Long sysBrandId) {
        received.record("wechat", "getWxPublicListBySysBrandId", sysBrandId);
        return Replies.ok(data.wxPublics().stream().filter(w -> sysBrandId != null && sysBrandId.equals(w.getBrandId()))
                .map(WxPublicStandin::po).collect(Collectors.toList()));
    }

    private static WxPublicPO po(WxPublic account) {
        WxPublicPO po = new WxPublicPO();
        po.setNickName(account.getNickName());
        return po;
    }
}
