// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import java.util.List;

import lombok.Data;

/**
 * A member's base and extended properties.
 */
@Data
public class PersonalDataVo {

    private List<ExtendPropertyValueVO> base;

    private List<ExtendPropertyValueVO> extend;

    private String skip;
}
