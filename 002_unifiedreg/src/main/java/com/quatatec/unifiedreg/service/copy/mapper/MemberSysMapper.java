/*
 * Reads and updates member-system definitions in t_mbr_members_sys_def by brand or company; the
 * count queries check whether a brand already has one and whether a prefixion is already used
 * within a company.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MemberSysMapper extends MapperBase<MembersSysModel> {
    //判断会员体系是否存在
    @Select("select count(1) from t_mbr_members_sys_def where brand_id = #{brandId}")
    int queryCount(Long brandId);

    /**
     * Primitive long parameter, so a null brand id cannot be passed.
     */
    MembersSysModel selectByBrandId(long brandId);

    int updateMemberSys(MembersSysModel membersSysModel);

    // 若能查出说明已存在，则为false
    @Select("select count(1) from t_mbr_members_sys_def where sys_company_id = #{sysCompanyId} and prefixion = #{prefixion}")
    int selectCountByPrefixion(@Param("sysCompanyId") Long sysCompanyId, @Param("prefixion") String prefixion);

    int updateMemberSysByBrandId(MembersSysModel membersSysModel);

    MembersSysModel selectMembersSysModel(MembersSysModel record);

    /**
     * Returns every definition in the company, one per brand it finds.
     */
    List<MembersSysModel> queryMembersSysModel(@Param("sysCompanyId") Long sysCompanyId);

}
