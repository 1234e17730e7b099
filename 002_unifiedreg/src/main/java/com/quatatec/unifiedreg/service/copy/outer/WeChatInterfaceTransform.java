/*
 * Looks up WeChat public-account records through the Feign client, by app id or by brand id, as
 * one record or a list. Each method guards its input, calls the client once and returns the
 * response payload.
 */
package com.quatatec.unifiedreg.service.copy.outer;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeChatInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(WeChatInterfaceTransform.class);

    @Autowired
    private WxPublicServiceFeign wxPublicServiceFeign;

    public WxPublicPO getWxPublicPoByAppId(String appId){
        // StringUtils.isEmpty rejects only null and ""; an app id of spaces still reaches the
        // client.
        if(StringUtils.isEmpty(appId)){
            return null;
        }
        ResponseData<WxPublicPO> responseData = wxPublicServiceFeign.getWxPublicPOByAppId(appId);
        // Null here can mean bad input, no response or no payload; callers see the same null for
        // all three.
        if(responseData==null){
            return null;
        }else{
            return responseData.getData();
        }
    }

    public WxPublicPO getWxPublicPoByBrandId(Long sysBrandId){
        if(sysBrandId==null){
            return null;
        }
        ResponseData<WxPublicPO> responseData = wxPublicServiceFeign.getWxPublicBySysBrandId(sysBrandId);
        if(responseData==null){
            return null;
        }else{
            return responseData.getData();
        }
    }

    /**
     * Returns null rather than an empty list for a null brand id or missing response.
     */
    public List<WxPublicPO> getWxPublicPoListByBrandId(Long sysBrandId){
        if(sysBrandId==null){
            return null;
        }
        ResponseData<List<WxPublicPO>> responseData = wxPublicServiceFeign.getWxPublicListBySysBrandId(sysBrandId);
        if(responseData==null){
            return null;
        }else{
            return responseData.getData();
        }
    }
}
