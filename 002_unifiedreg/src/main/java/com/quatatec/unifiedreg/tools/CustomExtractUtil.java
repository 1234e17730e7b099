/*
 * Checks service responses for success: ResponseData and Result count as successful when their
 * code equals the SUCCESS code, and dataIsNull also demands a non-null payload.
 */
package com.quatatec.unifiedreg.tools;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

public class CustomExtractUtil{

    public static boolean dataIsNull(ResponseData data) {
        // A missing response, a non-success code and a null payload are all treated alike, so
        // callers need one check before reading getData().
        if(data == null || data.getCode() != SysResponseEnum.SUCCESS.getCode() || data.getData() == null) {
            return true;
        }
        return false;
    }

    public static boolean dataIsNotNull(ResponseData data) {
        return !dataIsNull(data);
    }

    public static boolean isSuccess(ResponseData data) {
        if(data!=null&&data.getCode()==SysResponseEnum.SUCCESS.getCode()){
            return true;
        }
        return false;
    }

    public static boolean isSuccessResult(Result result){
        if(result!=null&&result.getCode().intValue()==SysResponseEnum.SUCCESS.getCode()){
            return true;
        }
        return false;
    }

    public static boolean isFailResult(Result result){
        // A null result is neither a success nor a failure here, so isFailResult is not the plain
        // negation of isSuccessResult.
        if(result!=null&&result.getCode().intValue()!=SysResponseEnum.SUCCESS.getCode()){
            return true;
        }
        return false;
    }

}
