// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Consumption behaviour of a member: tk.mybatis entity of t_mbr_consume_behavior.
 */
@Data
@Table(name = "t_mbr_consume_behavior")
public class MbrConsumeBehaviorModel {

    @Id
    private Long mbrConsumeBehaviorId;

    private String memberCode;
}
