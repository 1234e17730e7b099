// Stand-in for the center-stage service's online organisation routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Store;

@RestController
public class SysOnlineOrgServiceStandin implements SysOnlineOrgServcieRpc {

    private final StubsDataSet data;

    public SysOnlineOrgServiceStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public ResponseData<List<OnlineOrgStoreInfoResponseVo>> getStoresByOnlineOrgCodes(GetOnlineOrgStoresRequestVo requestVo) {
        if (requestVo == null) {
            return Replies.failed("no request");
        }
        List<String> codes = requestVo.getOnlineOrgCodes() == null ? Collections.<String>emptyList()
                : requestVo.getOnlineOrgCodes();
        return Replies.ok(stores(requestVo.getSysCompanyId(), requestVo.getBrandId(),
                s -> s.getOnlineOrgCodes().stream().anyMatch(codes::contains)));
    }

    @Override
    public ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> queryOnlineOrgStoreList(OnlineOrgStoreInfoRequestVo requestVo) {
        if (requestVo == null) {
            return Replies.failed("no request");
        }
        List<OnlineOrgStoreInfoResponseVo> all = stores(requestVo.getSysCompanyId(), requestVo.getBrandId(),
                s -> s.getOnlineOrgCodes().contains(requestVo.getOnlineOrgCode()));
        int pageSize = requestVo.getPageSize() == null || requestVo.getPageSize() < 1 ? 10 : requestVo.getPageSize();
        int pageNum = requestVo.getPageNum() == null || requestVo.getPageNum() < 1 ? 1 : requestVo.getPageNum();
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        List<OnlineOrgStoreInfoResponseVo> list = all.subList(from, Math.min(all.size(), from + pageSize));
        PageInfo<OnlineOrgStoreInfoResponseVo> page = new PageInfo<>();
        page.setList(list);
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        page.setSize(list.size());
        page.setTotal(all.size());
        page.setPages((all.size() + pageSize - 1) / pageSize);
        return Replies.ok(page);
    }

    private List<OnlineOrgStoreInfoResponseVo> stores(Long sysCompanyId, Long brandId, Predicate<Store> inOrg) {
        return data.stores().stream()
                .filter(s -> sysCompanyId == null || sysCompanyId.equals(s.getCompanyId()))
                .filter(s -> brandId == null || brandId.equals(s.getBrandId()))
                .filter(inOrg)
                .map(s -> {
                    OnlineOrgStoreInfoResponseVo vo = new OnlineOrgStoreInfoResponseVo();
                    vo.setSysStoreId(s.getId());
                    return vo;
                }).collect(Collectors.toList());
    }
}
