// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.responseinfo;

import com.quatatec.utils.enumutils.SysResponseEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * Response envelope. A new instance is a success (code 0) until its code is set otherwise.
 */
@Data
public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code = SysResponseEnum.SUCCESS.getCode();

    private String message = SysResponseEnum.SUCCESS.getMessage();

    private T data;

    public ResponseData() {
    }

    public ResponseData(T data) {
        this.data = data;
    }
}
