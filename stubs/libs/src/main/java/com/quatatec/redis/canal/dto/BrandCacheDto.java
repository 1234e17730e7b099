// Stand-in for a model of the redis-canal service, which cannot be had here; written from its callers.
package com.quatatec.redis.canal.dto;

import java.io.Serializable;
import lombok.Data;

@Data
public class BrandCacheDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long brandId;
    private String brandCode;
}
