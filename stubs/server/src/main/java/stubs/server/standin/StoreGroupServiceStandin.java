// Stand-in for the center-stage service's store group routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Store;
import stubs.server.standin.StubsDataSet.StoreGroup;

@RestController
public class StoreGroupServiceStandin implements StoreGroupServiceRpc {

    private final StubsDataSet data;

    public StoreGroupServiceStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public ResponseData<List<Long>> getStoreIdsByGroupIds(List<Long> sysStoreGroupIds) {
        List<Long> storeIds = new ArrayList<>();
        if (sysStoreGroupIds != null) {
            storeIds = data.stores().stream().filter(s -> s.getGroupId() != null && sysStoreGroupIds.contains(s.getGroupId()))
                    .map(Store::getId).collect(Collectors.toList());
        }
        return Replies.ok(storeIds);
    }

    @Override
    public ResponseData<Map<Long, SysStoreGroupPo>> getStoreGroupLists(Long sysCompanyId, List<Long> sysStoreIds) {
        Map<Long, SysStoreGroupPo> groups = new LinkedHashMap<>();
        if (sysStoreIds != null) {
            for (Long storeId : sysStoreIds) {
                Store store = data.store(storeId);
                if (store == null || (sysCompanyId != null && !sysCompanyId.equals(store.getCompanyId()))) {
                    continue;
                }
                StoreGroup group = data.storeGroup(store.getGroupId());
                if (group != null) {
                    SysStoreGroupPo po = new SysStoreGroupPo();
                    po.setSysStoreGroupCode(group.getCode());
                    po.setStoreGroupName(group.getName());
                    groups.put(storeId, po);
                }
            }
        }
        return Replies.ok(groups);
    }
}
