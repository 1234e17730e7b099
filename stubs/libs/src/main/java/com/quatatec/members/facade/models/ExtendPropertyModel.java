// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import lombok.Data;

/**
 * A member property definition (base or extended) of a brand, read by the extend-definition mapper.
 */
@Data
public class ExtendPropertyModel {

    private Long brandId;

    private String propertyCode;

    private String propertyName;

    private String propertyType;

    private String offlinePropertyCode;

    private Integer cardShow;

    private Integer defType;
}
