/*
 * MyBatis mapper for rows of t_mbr_integral_record. It covers inserts, per-member history queries,
 * counts for paging, exports, sums and lookups by offline integral id. queryMaxId returns the
 * largest record id for a brand. The result is null when the brand has no records, because MAX
 * over no rows is NULL.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberIntegralConsumeModel;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 *  Mapper 接口
 * </p>
 */
@Mapper
public interface IntegralRecordMapper extends MapperBase<IntegralRecordModel> {

    /**
     * 赠送积分
     * @param integralRecordModel
     * @return
     */
    int insertIntegralRecord(IntegralRecordModel integralRecordModel);

    /**
     * 积分流水
     * @param integralRecordVo
     * @return
     */
    List<IntegralRecordModel> findIntegralRecordByMemberCode(IntegralRecordVo integralRecordVo);

    /**
     * 积分流水
     * @param integralRecordModel
     * @return
     */
    List<IntegralRecordModel> queryIntegralRecordList(IntegralRecordModel integralRecordModel);

    /**
     * 查询即将失效积分
     * @param memberCode
     * @return
     */
    MemberIntegralConsumeModel queryWillLoseEfficacyIntegral(@Param("memberCode") String memberCode);

    /**
     * 获取积分次数
     * @param integralRecordModel
     * @return
     */
    Integer queryIntegralCount(IntegralRecordModel integralRecordModel);

    /**
     * 根据线下id查询流水数量
     * @param integralRecordFetchModel
     * @return
     */
    IntegralRecordModel queryCountByOfflineId(IntegralRecordFetchModel integralRecordFetchModel);

    /**
     * 获取流水条数，以便分页
     * @param integralRecordModel
     * @return
     */
    Long queryRecordCount(IntegralRecordModel integralRecordModel);

    /**
     * Counts the rows matching the same filter object, so a caller can size the pages fetched with
     * exportMemberPersonalIntegralList.
     */
    Long countMemberPersonalIntegralList(IntegralRecordVo integralRecordVo);

    List<IntegralRecordModel> exportMemberPersonalIntegralList(@Param("integralRecordVo")IntegralRecordVo integralRecordVo,
                                                               @Param("limit")Long limit,@Param("to") Long to);

    /**
     * 获取brand对应的maxId
     * @param brandId
     * @return
     */
    @Select("SELECT MAX(mbr_integral_record_id) FROM t_mbr_integral_record i WHERE i.brand_id = #{brandId}")
    Long queryMaxId(@Param("brandId") long brandId);


    List<IntegralRecordModel> getIntegralRecordList(IntegralRecordModel model);
    
    /**
     * The return type is a primitive int. If the statement yields null, MyBatis throws a
     * BindingException instead of returning 0.
     */
    int getIntegralSum(IntegralRecordModel integralRecordModel);

    List<IntegralRecordModel> getUrIntegralRecordList(IntegralRecordModel modelT);

    /**
     * Returns null when nothing matches. MyBatis throws TooManyResultsException if more than one
     * row does.
     */
    IntegralRecordModel getIntegralRecordModel(IntegralRecordModel integralRecordModel);

    /**
     * 根据sys_company_id,brand_id更新数据
     * @param sysCompanyId
     * @param brandId
     * @return
     */
    Integer updateIntegralRecordByCidAndBid(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId);
    /**
     * Only the record id is selected, aliased to integralRecordId, so every other field of the
     * returned model stays unset. The result is null when no row matches, and two matching rows
     * raise TooManyResultsException.
     */
    @Select("SELECT mbr_integral_record_id as integralRecordId FROM t_mbr_integral_record  i where i.sys_company_id = #{sysCompanyId} and i.brand_id = #{brandId} and i.offline_integral_id = #{offlineIntegralId}")
    IntegralRecordModel queryRecordByOfflineId(@Param("sysCompanyId")Long sysCompanyId,@Param("brandId") Long brandId,@Param("offlineIntegralId") String offlineIntegralId);
}
