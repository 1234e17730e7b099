// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import java.util.List;

import lombok.Data;

/**
 * A member row of the advanced search.
 */
@Data
public class MemberInfoVo {

    private String memberStoreName;

    private String memberStoreCode;

    private String openStoreName;

    private String openStoreCode;

    private String storeCityName;

    private String storeAreaName;

    private String memberGuideName;

    private String memberGuideCode;

    private String memberStoreGroupCode;

    private String memberStoreGroupName;

    private Integer countIntegral;

    private Integer expiringIntegral;

    private String levelName;

    private String labelIds;

    private String labelNames;

    private Integer cardUseStatus;

    private Integer distributionState;

    private List<ExtendPropertyValueVO> extendPropertyList;
}
