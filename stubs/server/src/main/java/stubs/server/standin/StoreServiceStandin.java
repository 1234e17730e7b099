// Stand-in for the center-stage service's store routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Staff;
import stubs.server.standin.StubsDataSet.Store;

@RestController
public class StoreServiceStandin implements StoreServiceRpc {

    private final StubsDataSet data;

    public StoreServiceStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public ResponseData<SysStoreVo> getSysStoreById(Long sysStoreId) {
        Store store = data.store(sysStoreId);
        return store == null ? Replies.failed("no store with id " + sysStoreId) : Replies.ok(fill(new SysStoreVo(), store));
    }

    @Override
    public ResponseData<SysStorePo> getStoreInfoByCodeAndSysCompanyId(String storeCode, Long sysCompanyId) {
        Store store = StubsDataSet.first(data.stores(),
                s -> Objects.equals(s.getCompanyId(), sysCompanyId) && s.hasCode(storeCode));
        return store == null ? Replies.failed("company " + sysCompanyId + " has no store with code " + storeCode)
                : Replies.ok(fill(new SysStorePo(), store));
    }

    @Override
    public ResponseData<Long> getStoreIdByCodeAndBrandId(String storeCode, Long brandId) {
        if (data.brand(brandId) == null) {
            return Replies.failed("no brand with id " + brandId);
        }
        Store store = StubsDataSet.first(data.stores(),
                s -> Objects.equals(s.getBrandId(), brandId) && s.hasCode(storeCode));
        return Replies.ok(store == null ? null : store.getId());
    }

    @Override
    public ResponseData<String> getStoreCodeById(Long sysStoreId) {
        Store store = data.store(sysStoreId);
        return store == null ? Replies.failed("no store with id " + sysStoreId) : Replies.ok(store.getOfflineCode());
    }

    @Override
    public ResponseData<List<SysStorePo>> getIdStoreLists(List<Long> sysStoreIds) {
        List<SysStorePo> stores = new ArrayList<>();
        if (sysStoreIds != null) {
            sysStoreIds.stream().distinct().map(data::store).filter(Objects::nonNull)
                    .forEach(s -> stores.add(fill(new SysStorePo(), s)));
        }
        return Replies.ok(stores);
    }

    @Override
    public ResponseData getStoreStaffNameList(Long sysCompanyId) {
        if (data.company(sysCompanyId) == null) {
            return Replies.failed("no company with id " + sysCompanyId);
        }
        List<Store> stores = data.stores().stream().filter(s -> sysCompanyId.equals(s.getCompanyId()))
                .collect(Collectors.toList());
        List<Staff> staff = data.staff().stream().filter(s -> sysCompanyId.equals(s.getCompanyId()))
                .collect(Collectors.toList());
        List<Map<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            maps.add(new HashMap<>());
        }
        for (Store s : stores) {
            String id = String.valueOf(s.getId());
            maps.get(0).put(id, s.getName());
            maps.get(2).put(id, s.getCityName());
            maps.get(3).put(id, s.getAreaName());
            maps.get(4).put(id, s.getOnlineCode());
        }
        for (Staff s : staff) {
            String id = String.valueOf(s.getId());
            maps.get(1).put(id, s.getName());
            maps.get(5).put(id, s.getCode());
        }
        return Replies.ok(maps);
    }

    static <T extends SysStorePo> T fill(T po, Store store) {
        po.setSysStoreId(store.getId());
        po.setStoreName(store.getName());
        po.setSysStoreOnlineCode(store.getOnlineCode());
        po.setSysStoreOfflineCode(store.getOfflineCode());
        po.setCityName(store.getCityName());
        po.setAreaName(store.getAreaName());
        return po;
    }
}
