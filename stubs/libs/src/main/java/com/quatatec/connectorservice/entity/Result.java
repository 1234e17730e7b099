// Stand-in for the connector service's result envelope (the maker's own cannot be had here), written from its callers.
package com.quatatec.connectorservice.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import java.io.Serializable;
import lombok.Data;

/**
 * The connector's envelope: an Integer code (0 is success), a message and the payload. The payload
 * is one JSON property, "data"; getTData() is a second name for it that is never serialized.
 */
@Data
public class Result<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private String message;
    private T data;

    @JsonIgnore
    @JSONField(serialize = false)
    public T getTData() {
        return data;
    }
}
