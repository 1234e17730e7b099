// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A member level of a brand: tk.mybatis entity of t_mbr_level_def.
 */
@Data
@Table(name = "t_mbr_level_def")
public class MbrLevelModel {

    @Id
    private Long mbrLevelId;

    private Long sysCompanyId;

    private Long brandId;

    private String levelName;

    private String offlineLevelCode;

    private String taobaoLevelCode;

    /** Paid-member level: 0 no, 1 yes. */
    private Integer payFlag;
}
