package com.quatatec.unifiedreg.rpc;

import com.quatatec.members.facade.ur.vo.UrIntegralQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralSaveRequestVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @desc    UR积分接口
 */
@FeignClient(value = "${feign.client.unified-reg.name}", path = "${feign.client.unified-reg.path}")
public interface UrIntegralApiService {

    /**
     * 查询UR积分记录(分页)
     */
    @RequestMapping(value = "/api/ur/getUrIntegralRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<UrIntegralResponseVo>> getUrIntegralRecord(@RequestBody @Valid UrIntegralRequestVo urIntegralRequestVo);

    /**
     * UR积分调整
     */
    @RequestMapping(value = "/api/ur/integralAdjust", method = RequestMethod.POST)
    ResponseData<String> integralAdjust(@RequestBody @Valid UrIntegralSaveRequestVo urIntegralSaveRequestVo);

    /**
     * 按时间段查询UR积分记录
     */
    @RequestMapping(value = "/api/ur/queryIntegralRecord", method = RequestMethod.POST)
    ResponseData<List<UrIntegralQueryResponseVo>> queryIntegralRecord(@RequestBody @Valid UrIntegralQueryRequestVo urIntegralQueryRequestVo);
}
