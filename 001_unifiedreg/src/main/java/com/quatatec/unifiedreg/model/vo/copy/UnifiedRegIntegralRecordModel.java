/*
 * Adds a storeList field, not mapped to any column, to the integral record model mapped to table
 * t_mbr_integral_record.
 */
package com.quatatec.unifiedreg.model.vo.copy;

import com.quatatec.members.facade.models.IntegralRecordModel;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString here; by default the generated equals
 * and hashCode compare only storeList, not inherited fields.
 */
@Data
@Table(name = "t_mbr_integral_record")
public class UnifiedRegIntegralRecordModel extends IntegralRecordModel implements Serializable {

    /**
     * Marked transient for persistence, so storeList is never read from or written to the table.
     */
    @Transient
    private List<Long> storeList;
}
