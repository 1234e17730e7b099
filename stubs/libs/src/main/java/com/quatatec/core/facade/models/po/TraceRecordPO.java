// Stand-in for the maker's core facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.core.facade.models.po;

import java.io.Serializable;

import lombok.Data;

/**
 * A trace mark: an id and its value.
 */
@Data
public class TraceRecordPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long traceId;

    private String traceValue;
}
