// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A saved member group: tk.mybatis entity of t_mbr_group.
 */
@Data
@Table(name = "t_mbr_group")
public class MbrGroupModel {

    @Id
    private Long mbrGroupDefId;

    /** Child group ids, "," within a set and "|" between sets, e.g. "1,2|3". */
    private String childMbrGroupDefIds;

    /** The group's search criteria as JSON; "{}" means none. */
    private String conditions;
}
