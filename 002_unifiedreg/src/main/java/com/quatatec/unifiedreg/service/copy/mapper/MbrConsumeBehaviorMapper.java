/*
 * MyBatis mapper for member consume behavior rows in t_mbr_consume_behavior, keyed by member code
 * and scoped by company and brand. It reads single or batched records and inserts and updates them
 * selectively. It also sets expiring integral values for one member or for lists of member codes
 * or ERP ids, and deletes a member's row.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.MbrConsumeBehaviorModel;
import com.quatatec.unifiedreg.model.vo.MbrConsumeBehaviorVo;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MbrConsumeBehaviorMapper extends MapperBase<MbrConsumeBehaviorModel> {

    /**
     * 查询消费行为
     * @param memberCode
     * @return
     */
    MbrConsumeBehaviorModel selectByMemberCode(@Param("memberCode") String memberCode);

    /**
     * The list is bound as memberCodeList, the name the statement must iterate over.
     */
    List<MbrConsumeBehaviorModel> selectByMemberCodes(@Param("memberCodeList") List<String> memberCodeList);

    /**
     * There is no ORDER BY, so when a member code has several rows, limit 1 returns the id of an
     * unspecified one. It returns null when there are none.
     */
    @Select("select mbr_consume_behavior_id from t_mbr_consume_behavior where member_code = #{memberCode} limit 1")
    Long queryIdByMemberCode(@Param("memberCode") String memberCode);

    /**
     * A single unannotated String parameter can be referenced under any name in the statement.
     */
    MbrConsumeBehaviorModel queryOriginalModel(String memberCode);

    /**
     * Fills only memberCode and mbrConsumeBehaviorId, and other model fields stay null. Matching
     * is by brand and vipId, again taking one row through limit 1.
     */
    @Select("select member_code as memberCode,mbr_consume_behavior_id as mbrConsumeBehaviorId from t_mbr_consume_behavior where brand_id=#{brandId} and vip_id = #{vipId} limit 1 ")
    MbrConsumeBehaviorModel queryConsumeBehaviorFetch(@Param("brandId") Long brandId, @Param("vipId") String vipId);

    /**
     * 添加消费行为
     * @param model
     * @return
     */
    @Override
    int insertSelective(MbrConsumeBehaviorModel model);

    /**
     * 更新消费行为
     * @param model
     * @return
     */
    @Override
    int updateByPrimaryKeySelective(MbrConsumeBehaviorModel model);


    /**
     * 更改过期积分
     * @param list
     * @param sysCompanyId
     * @param brandId
     * @return
     */
    int updateExpiringIntegralByMemberCodes(@Param("list") List<String>list,
                                            @Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("expiringIntegral") Integer expiringIntegral);

    /**
     * 更改过期积分
     * @param list
     * @param sysCompanyId
     * @param brandId
     * @return
     */
    int updateExpiringIntegralByErpId(@Param("list") List<String>list,
                                      @Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("expiringIntegral") Integer expiringIntegral);

    /**
     * 更改过期积分
     * @param memberCode
     * @param sysCompanyId
     * @param brandId
     * @param expiringIntegral
     * @param expiringIntegralTime
     * @return
     */
    int updateExpiringIntegralByMemberCode(@Param("memberCode") String memberCode,
                                           @Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId,
                                           @Param("expiringIntegral")Integer expiringIntegral,@Param("expiringIntegralTime")Date expiringIntegralTime);

    /**
     * The company, brand and member code together select the rows. The return value is the number
     * of rows deleted.
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);

    /**
     * Returns a MbrConsumeBehaviorVo rather than the model type, using the same three keys.
     */
    MbrConsumeBehaviorVo selectModelByMemberCode(@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId, @Param("memberCode")String memberCode);
}
