// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

/**
 * UR response row: one integral record.
 */
@Data
public class UrIntegralQueryResponseVo {

    private Date docDate;

    private String docNo;

    private Integer points;

    private Integer pointsAmount;

    private String storeId;

    private Integer integralType;

    private String integralTypeName;
}
