// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

/**
 * UR response row: one integral record.
 */
@Data
public class UrIntegralResponseVo {

    private String businessWay;

    private String businessWayName;

    private String changeBills;

    private Date changeDate;

    private Integer changeIntegral;
}
