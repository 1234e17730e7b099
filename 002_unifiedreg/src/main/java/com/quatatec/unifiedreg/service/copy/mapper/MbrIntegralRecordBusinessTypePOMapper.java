/*
 * Example-based CRUD mapper for integral record business type rows. Its one extra query,
 * selectListByBusinessIds, takes an array of business ids bound as businessIds for the statement
 * to iterate.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePOExample;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * QuarantineAnnotation applies at the interface level here.
 */
@QuarantineAnnotation
public interface MbrIntegralRecordBusinessTypePOMapper {
    /**
     * The by-example methods filter with the example's criteria, and the primary-key methods
     * address a single row by its Long id.
     */
    long countByExample(MbrIntegralRecordBusinessTypePOExample example);

    int deleteByExample(MbrIntegralRecordBusinessTypePOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrIntegralRecordBusinessTypePO record);

    int insertSelective(MbrIntegralRecordBusinessTypePO record);

    List<MbrIntegralRecordBusinessTypePO> selectByExample(MbrIntegralRecordBusinessTypePOExample example);

    MbrIntegralRecordBusinessTypePO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrIntegralRecordBusinessTypePO record, @Param("example") MbrIntegralRecordBusinessTypePOExample example);

    int updateByExample(@Param("record") MbrIntegralRecordBusinessTypePO record, @Param("example") MbrIntegralRecordBusinessTypePOExample example);

    int updateByPrimaryKeySelective(MbrIntegralRecordBusinessTypePO record);

    int updateByPrimaryKey(MbrIntegralRecordBusinessTypePO record);
    /**
     * 根据业务id列表查询
     * @param businessIds
     * @return
     */
    List<MbrIntegralRecordBusinessTypePO> selectListByBusinessIds(@Param("businessIds") Long[] businessIds);
}
