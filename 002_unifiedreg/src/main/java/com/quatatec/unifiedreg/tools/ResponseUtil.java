package com.quatatec.unifiedreg.tools;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * Builds ResponseData envelopes. The result type follows the caller's declared return type, since
 * some callers hand over data of another type than they declare (a PageInfo of records returned
 * as a PageInfo of response VOs).
 */
public class ResponseUtil {

    public static <T> ResponseData<T> getSuccessData(Object data) {
        return getSuccessData(data, SysResponseEnum.SUCCESS.getMessage());
    }

    public static <T> ResponseData<T> getSuccessData(Object data, String message) {
        return build(SysResponseEnum.SUCCESS.getCode(), message, data);
    }

    public static <T> ResponseData<T> getFailedData(Object data) {
        return getFailedData(data, SysResponseEnum.FAILED.getMessage());
    }

    public static <T> ResponseData<T> getFailedData(Object data, String message) {
        return build(SysResponseEnum.FAILED.getCode(), message, data);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseData<T> build(int code, String message, Object data) {
        ResponseData<T> responseData = new ResponseData<>();
        responseData.setCode(code);
        responseData.setMessage(message);
        responseData.setData((T) data);
        return responseData;
    }
}
