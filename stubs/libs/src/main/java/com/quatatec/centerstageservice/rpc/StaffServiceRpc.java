// Stand-in for a Feign interface of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "center-stage", contextId = "StaffServiceRpc")
public interface StaffServiceRpc {

    @GetMapping("/center-stage/staff/getStaffById")
    ResponseData<SysStaffPo> getStaffById(@RequestParam(value = "sysStaffId", required = false) Long sysStaffId);

    @GetMapping("/center-stage/staff/getStaffInfoByCode")
    ResponseData<SysStaffPo> getStaffInfoByCode(
            @RequestParam(value = "staffCode", required = false) String staffCode,
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId);

    @PostMapping("/center-stage/staff/getByStaffIds")
    ResponseData<List<StaffVo>> getByStaffIds(@RequestBody List<Long> sysStaffIds,
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId);
}
