// Envelopes of the stand-ins for the other services (the real services cannot be had here).
package stubs.server.standin;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

/** The answers the stand-ins send: ResponseData for most services, Result for the connector. */
final class Replies {

    private Replies() {
    }

    static <T> ResponseData<T> ok(T data) {
        return new ResponseData<T>(data);
    }

    static <T> ResponseData<T> failed(String message) {
        ResponseData<T> reply = new ResponseData<T>();
        reply.setCode(SysResponseEnum.FAILED.getCode());
        reply.setMessage(message);
        return reply;
    }

    static <T> Result<T> result(int code, String message, T data) {
        Result<T> result = new Result<T>();
        result.setCode(code);
        result.setMessage(message);
        result.setData(data);
        return result;
    }

    static <T> Result<T> resultOk(T data) {
        return result(SysResponseEnum.SUCCESS.getCode(), "success", data);
    }

    static <T> Result<T> resultFailed(String message) {
        return result(SysResponseEnum.FAILED.getCode(), message, null);
    }
}
