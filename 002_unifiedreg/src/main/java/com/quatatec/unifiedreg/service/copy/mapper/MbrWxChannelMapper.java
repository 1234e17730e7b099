/*
 * Mapper for MbrWxChannelModel rows, with base methods from MapperBase. It looks rows up by member
 * code or unionId within a brand, and updates and deletes them by member code.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MbrWxChannelMapper extends MapperBase<MbrWxChannelModel> {

    /**
     * queryWxInfo alone carries QuarantineAnnotation and, unlike the other lookups, takes no brand
     * id.
     */
    @QuarantineAnnotation
    MbrWxChannelModel queryWxInfo(@Param("memberCode")String memberCode);

    /**
     * 根据会员卡号查询
     * @param memberCode
     * @param brandId
     * @return
     */
    MbrWxChannelModel queryWxChannel(@Param("memberCode")String memberCode,@Param("brandId")Long brandId);

    /**
     * 根据会员号查询微信公众号id
     * @param memberCode
     * @param brandId
     * @return
     */
    MbrWxChannelModel queryWxPublic(@Param("memberCode")String memberCode,@Param("brandId")Long brandId);
    /**
     * Looks up by unionId instead of member code, still restricted to one brand.
     */
    MbrWxChannelModel queryWxByUnion(@Param("unionId")String unionId, @Param("brandId")Long brandId);

    /**
     * 根据会员卡号查询
     * @param memberCode
     * @param brandId
     */
    MbrWxChannelModel queryWxByMemberCode(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    /**
     * Only key values are passed, so the statement decides which columns change. The int is the
     * number of rows updated.
     */
    int updateWxByMemberCode(@Param("memberCode")String memberCode,@Param("brandId")Long brandId,@Param("sysCompanyId")Long sysCompanyId);

    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);
}
