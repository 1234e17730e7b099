// Stand-in for a Feign interface of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "center-stage", contextId = "SysOnlineOrgServcieRpc")
public interface SysOnlineOrgServcieRpc {

    @PostMapping("/center-stage/onlineOrg/getStoresByOnlineOrgCodes")
    ResponseData<List<OnlineOrgStoreInfoResponseVo>> getStoresByOnlineOrgCodes(
            @RequestBody GetOnlineOrgStoresRequestVo requestVo);

    /** One page (pageNum from 1, pageSize) of the stores under the online org. */
    @PostMapping("/center-stage/onlineOrg/queryOnlineOrgStoreList")
    ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> queryOnlineOrgStoreList(
            @RequestBody OnlineOrgStoreInfoRequestVo requestVo);
}
