// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * The member-card system of a brand (default level, store and guide for new members): tk.mybatis
 * entity of t_mbr_members_sys_def.
 */
@Data
@Table(name = "t_mbr_members_sys_def")
public class MembersSysModel {

    @Id
    private Long memberSysDefId;

    private Long sysCompanyId;

    private Long brandId;

    private Long newLevelId;

    private Long openCardStoreId;

    private Long openCardGuideId;
}
