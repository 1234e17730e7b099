/*
 * Mapper for member group definitions, with QuarantineAnnotation on the interface. It offers
 * single and by-name lookups, counts per group type, filtered lists, and lists of default and
 * custom groups. selectByGroupIdList takes all ids as one comma-joined string under
 * mbrGroupDefIdList, not as a List. That string is built by
 * MemberGroupServiceImpl.formatConditions.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.models.query.GroupAnalyzePo;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 会员分群
 */
@Mapper
@QuarantineAnnotation
public interface MemberGroupMapper extends MapperBase<MbrGroupModel> {

    /**
     * Fetches one group by its definition id. The result is null when absent, and MyBatis throws
     * TooManyResultsException if several rows match.
     */
    MbrGroupModel selectByGroupId(@Param("mbrGroupDefId") Long mbrGroupDefId);

    /**
     * 获取会员分类下分群数量
     * @param mbrGroupTypeModel
     * @return
     */
    int selectCountByGroupTypeId(MbrGroupTypeModel mbrGroupTypeModel);

    /**
     * 查询会员分群定义表
     * @param mbrGroupModel
     * @return
     */
    List<MbrGroupModel> queryGroupList(MbrGroupModel mbrGroupModel);

    /**
     * 查询会员分群定义表
     * @param mbrGroupModel
     * @return
     */
    int queryGroupCount(MbrGroupModel mbrGroupModel);

    /**
     * 根据分群名称、集团品牌ID查询分群
     * @param brandId
     * @param groupName
     * @return
     */
    MbrGroupModel queryGroupByGroupName(@Param("brandId") Long brandId, @Param("groupName") String groupName);

    /**
     * 查询所有默认会员分群
     * @return
     */
    List<MbrGroupModel> queryAllDefaultGroup();

    /**
     * 查询所有自定义分群
     * @return
     */
    List<GroupAnalyzePo> queryAllCustomGroup();

    /**
     * 根据Ids列表查集合
     *
     * @param mbrGroupDefIdList
     * @return
     */
    List<MbrGroupModel> selectByGroupIdList(@Param("mbrGroupDefIdList") String mbrGroupDefIdList);
}
