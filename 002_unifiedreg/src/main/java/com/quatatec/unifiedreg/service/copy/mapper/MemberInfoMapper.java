/*
 * Reads and updates member records through MyBatis; every SQL shown inline targets t_mbr_members,
 * looking rows up by member code, erp_id with brand or company, phone, card number, union id or
 * primary key. Methods with @Select or @Update carry their SQL inline, and MyBatis binds the
 * others to a mapped statement with the same fully qualified name. Where a method takes several
 * arguments, each @Param name is the prefix its statement uses, such as record.memberCode or
 * model.brandId. A single-row method with an object return type gives null when no row matches and
 * fails in MyBatis when more than one does. The interface keeps no state of its own.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxMemberInfoInModel;
import com.quatatec.members.facade.models.WxMemberInfoOutModel;
import com.quatatec.members.facade.models.bo.CompanyMemberInfoBo;
import com.quatatec.members.facade.models.bo.GetMemberDeductionInfo;
import com.quatatec.members.facade.models.query.CouponMemberPo;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.datafetch.model.MemberCardInfoFetchModel;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.qywx.MemberFriendsKeyQueryVo;
import com.quatatec.unifiedreg.model.vo.MemberCommonVo;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * Typed to MemberInfoModel through MapperBase, so the inherited methods work on the same model
 * that most queries here fill or take as their filter.
 */
@Mapper
public interface MemberInfoMapper extends MapperBase<MemberInfoModel> {

    //新增会员基础信息
    int insertMemberInfo(MemberInfoModel memberInfoModel);

    //修改会员基础信息
    int updateMemberInfoByMemberCode(MemberInfoModel memberInfoModel);

    //根据品牌和手机号修改会员信息
    int updateMemberInfoByBrandAndPhone(MemberInfoModel memberInfoModel);

    //查询会员基本信息
    MemberInfoModel findMemberInfoByMemberModel(MemberInfoModel memberInfoModel);

    //根据会员号查询会员信息
    MemberInfoModel findMemberInfoByMemberCode(@Param("memberCode") String memberCode);

    //根据会员号列表查询会员信息
    List<MemberInfoModel> findMemberInfoByMemberCodeList(@Param("memberCodeList") List<String> memberCodeList, @Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId);

    //根据条件查询会员信息
    List<MemberInfoModel> findAllByConditions(Map map);

    //查询会员基本信息
    MemberInfoModel queryMemberBasicInfo(@Param("memberCode") String memberCode);

    //根据会员号查询会员信息，包括微信会员信息
    MemberInfoCardVo queryMemberCard(@Param("memberCode") String memberCode);

    //根据会员号查询会员信息，包括等级与卡信息
    MemberInfoVo findMemberInfoAndLevelByMemberCode(@Param("memberCode") String memberCode);

    //查询会员的渠道
    @QuarantineAnnotation
    List<Map> queryMemberCardChannel(@Param("channelIds") String channelIds);

    //查询该等级下的会员数量
    @Select("select count(1) from t_mbr_members where valid = 1 and level_id = #{mbrLevelId}")
    int findLevelCount(@Param("mbrLevelId") Long mbrLevelId);

    /**
     * Only memberCode and labelIds are filled in the returned model. Rows are not filtered on
     * valid, so an invalidated member still returns its labels.
     */
    @Select("select member_code as memberCode,label_ids as labelIds from t_mbr_members where member_code = #{memberCode} ")
    MemberInfoModel findLabelIdsByMemberCode(@Param("memberCode") String memberCode);

    /**
     * The raw Map's keys are the column names or aliases that the bound statement selects, so
     * callers must read the same keys that statement produces.
     */
    Map getIntegralByMemberCode(@Param("memberCode") String memberCode);

    Map getLevelByMemberCode(@Param("memberCode") String memberCode);

    //批量修改会员的(门店id、导购id)服务等级
    int batchUpdate(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo);

    //门店、导购批量转移时，不带服务等级
    int batchUpdateStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo);

    int updateIntegral(MemberInfoModel memberInfoModel);

    int updateLevel(MemberInfoModel memberInfoModel);

    MemberCardLevelModel queryMemberCardInfo(@Param("memberCode") String memberCode);

    /**
     * Wrapper Long: a member code with no row, or a row whose column is NULL, gives null, never 0.
     */
    @Select(" select service_store_id from t_mbr_members where member_code = #{memberCode}")
    Long getServiceStoreId(@Param("memberCode") String memberCode);

    @Select(" select open_card_store_id from t_mbr_members where member_code = #{memberCode}")
    Long getOpenCardStoreId(@Param("memberCode") String memberCode);

    /**
     * An aggregate always yields one row, so for a brand with no rows the result is null, not an
     * empty string. Rows of every valid state count toward the maximum.
     */
    @Select("select max(card_no) from t_mbr_members where brand_id = #{brandId} ")
    String queryMaxCardNo(@Param("brandId") Long brandId);

    MemberInfoModel queryMemberCardByErpIdAndOfflineBrandCode(MemberCardInfoFetchModel memberCardInfoFetchModel);

    //根据限制条件查询会员信息
    List<MemberInfoModel> getMemberInfoWithLimitTo(@Param("limit") Long offset, @Param("to") Long pageSize);

    /**
     * The filter model is bound as memberInfoModel and the two paging values under the names limit
     * and to, so the statement must use those names, for example #{memberInfoModel.brandId}.
     */
    List<ExtendPropertyModel> exportMemberInfoList(@Param("memberInfoModel") MemberInfoModel memberInfoModel,@Param("limit")Long offset, @Param("to")Long pageSize);

    //通过多个会员号查询会员信息
    List<MemberInfoModel> getMemberInfoByMembersCode(Map membersCodeMap);

    //根据三键查询member_code
    @Select("select mbr_member_id as mbrMemberId,level_id as levelId,offline_update_date as offlineUpdateDate, member_code as memberCode,offline_update_integral_date as offlineUpdateIntegralDate,offline_update_balance_date as offlineUpdateBalanceDate,service_store_id as serviceStoreId,open_card_store_id as openCardStoreId,wx_union_id as wxUnionId,sys_company_id as sysCompanyId,brand_id as brandId,first_order_time as firstOrderTime,card_no as cardNo,service_guide_id as serviceGuideId,pet_card as petCard,open_card_store_id as openCardStoreId,open_card_store_code as openCardStoreCode,phone from t_mbr_members where erp_id = #{erpId} and offline_brand_code = #{offlineBrandCode} and offline_company_code=#{offlineCompanyCode} limit 1")
    MemberInfoModel queryMemberCodeByErpIdAndBrandCodeAndCompanyCode(@Param("erpId") String erpId, @Param("offlineBrandCode") String offlineBrandCode, @Param("offlineCompanyCode") String offlineCompanyCode);

    /**
     * This query has no limit and no valid filter, so an erp_id that appears twice in one brand
     * makes this single-row method fail rather than pick one.
     */
    @Select("select member_code as memberCode,sys_company_id as sysCompanyId,brand_id as brandId,first_order_time as firstOrderTime,wx_union_id as wxUnionId, open_card_store_id as openCardStoreId,phone , card_no as cardNo, service_store_id as serviceStoreId, offline_card_no as offlineCardNo," +
            "open_card_time as openCardTime from t_mbr_members where erp_id = #{erpId} and brand_id = #{brandId}")
    MemberInfoModel queryMemberInfoByErpIdAndBrandId(@Param("erpId")String erpId, @Param("brandId")Long brandId);

    //更新最后活跃事件
    int updateLastEsTime(@Param("memberCode")String memberCode, @Param("activeStore")Long activeStore);

    /**
     * Integer rather than int, so a member without a matching row comes back as null and callers
     * must check before unboxing.
     */
    Integer getMemberInfoDistributionState(@Param("memberCode")String memberCode, @Param("brandId")Long brandId);

    List<MemberInfoModel> findDistributionMemberList(DistributionMemberVo distributionMemberVo);

    /**
     * Takes the same DistributionMemberVo type as the list query above, which lets a caller page
     * the list and get its total from one filter object.
     */
    Long countDistributionMemberInfoList(DistributionMemberVo distributionMemberVo);

    /**
     * As with the export above, filter properties are reached as distributionMemberVo.x and the
     * paging values as limit and to.
     */
    List<MemberInfoModel> exportDistributionMemberList(@Param("distributionMemberVo") DistributionMemberVo distributionMemberVo,@Param("limit")Long offset, @Param("to")Long pageSize);

    /**
     * The second argument, named emptyMap here, is bound under the name map, and the model under
     * memberInfoModel.
     */
    int updateMemberInfo(@Param("memberInfoModel")MemberInfoModel memberInfoModel, @Param("map")Map emptyMap);

    /**
     * With a single unannotated String argument, MyBatis lets the statement refer to it under any
     * placeholder name.
     */
    FetchMessagePo queryMessagePo(String memberCode);

    /**
     * Matches on offline_card_no, not card_no, takes only valid rows and stops at one, so it
     * returns one code or null even if several valid members share the card.
     */
    @Select("select member_code from t_mbr_members where brand_id = #{brandId} and offline_card_no = #{offlineCardNo} and valid = 1 limit 1")
    String queryMemberCodeByCardNo(MemberInfoModel memberInfoModel);

    /**
     * Takes its lookup values from the model's properties, like the query above, but returns a
     * whole MemberInfoModel instead of just the code.
     */
    MemberInfoModel queryMemberInfoByCardNo(MemberInfoModel memberInfoModel);

    List<MemberInfoModel> getMemberInfoByCodeList(CouponMemberPo model);

    List<CompanyMemberInfoBo> getCompanyWxMemberInfo(CouponMemberPo model);

    @QuarantineAnnotation
    int updateFriends(MemberInfoModel memberInfoModel);

    /**
     * Returns the number of rows changed: 0 for an unknown member code. A null memberComment
     * writes NULL into the column.
     */
    @Update("update t_mbr_members set member_comment = #{memberComment},modified_date = now() where member_code = #{memberCode}")
    int updateMemberComment(MemberInfoModel memberInfoModel);

    /**
     * Only valid rows of the brand are searched; just mbrMemberId and memberCode are filled, and
     * two valid rows with one union id make this single-row call fail.
     */
    @Select("select mbr_member_id as mbrMemberId,member_code as memberCode from t_mbr_members where valid = 1 and brand_id = #{brandId} and wx_union_id = #{wxUnionId}")
    MemberInfoModel queryMemberByUnionId(MemberInfoModel memberInfoModel);

    /**
     * Sets the bar code and bumps modified_date for every row carrying this member code; the
     * return value is that row count.
     */
    @Update("update t_mbr_members set bar_code = #{barCode},modified_date = now() where member_code = #{memberCode}")
    int updateBarCode(MemberInfoModel memberInfoModel);

    /**
     * Bulk update: every member in the brand served by this guide loses the guide and gets mark
     * reset to 0, whatever its valid flag. The count returned can be many rows, or 0.
     */
    @Update("update t_mbr_members set service_guide_id = null, mark = 0,modified_date = now() where service_guide_id = #{serviceGuideId} and brand_id = #{brandId}")
    int removeServiceGuide(MemberInfoModel memberInfoModel);

    /**
     * The returned model holds only erpId; null when the primary key does not exist.
     */
    @Select("select erp_id as erpId from t_mbr_members where mbr_member_id = #{mbrMemberId} ")
    MemberInfoModel getMemberById(@Param("mbrMemberId") Long mbrMemberId);

    MemberInfoModel getMemberFriendsWithMultiKeyWord(MemberFriendsKeyQueryVo memberFriendsKeyQueryVo);

    int queryCountByPhone(MemberInfoModel memberInfoModel);

    MemberInfoModel findSimpleMemberInfoWithCardNo(MemberInfoModel memberInfoModel);

    /**
     * The record is bound as record and the string map as fieldmap; the statement reads both
     * through those names.
     */
    int updateMembersWithNullAssignFieldByMemberCode(@Param("record")MemberInfoModel record, @Param("fieldmap") Map<String, String> fieldmap);

    int updateMemberLabel(MemberInfoModel memberInfoModel);

    MemberInfoModel findTaoBaoMemberInfoByMemberCode(MemberInfoModel memberInfoModel);

    Integer getCountIntegralByMemberCode(String memberCode);

    /**
     * The addition runs inside the UPDATE, so each call adds its amount to the stored value
     * instead of overwriting it: a count of 3 with second = 2 becomes 5. The Integer result is the
     * number of rows updated, not the new count.
     */
    @Update("UPDATE t_mbr_members SET integral_exchange_ticket_count = integral_exchange_ticket_count + #{second},modified_date = now() WHERE member_code = #{memberCode}")
    Integer addIntegralExchangeTicketCount(@Param("memberCode") String memberCode, @Param("second") Integer second);

    List<MemberInfoModel> queryMemberByLabelId(@Param("mbrLabelDefId")Long mbrLabelDefId);

    /**
     * Despite the method name, the filter is storeId together with brandId and companyId, not a
     * store code.
     */
    List<String> getMemberCodeByStoreCode(@Param("brandId") Long brandId,@Param("companyId") Long companyId,@Param("storeId") Long storeId);

    int updateMemberLevelByMemberCode(MemberInfoModel model);

    int updateMemberBalance(MemberInfoModel model);

    MemberInfoModel queryMemberCodeByErpIdAndBrandId(@Param("erpId") String erpId, @Param("brandId")Long brandId, @Param("sysCompanyId") Long sysCompanyId);

    int updateMemberLevelUpTimeByMemberCode(MemberInfoModel memberInfo);

    int updateBabyBirthdayByMemberCode(MemberInfoModel memberInfoModel);

    int updateFirstOrderTimeByMemberCode(MemberInfoModel memberInfoModel);

    /**
     * Primitive int return: MyBatis cannot place a null result in it, so the bound statement must
     * always produce a value.
     */
    int queryMemberCountByServiceGuide(@Param("brandId")Long brandId,@Param("serviceGuideId") Long serviceGuideId);

    //查询会员积分
    @Select("select count_integral from t_mbr_members where member_code = #{memberCode}")
    Integer queryMemberIntegral(@Param("memberCode")String memberCode);

    //根据会员号查询会员扣减信息
    GetMemberDeductionInfo queryMemberDeductionInfo(@Param("memberCode")String memberCode);

    //更新会员的积分和余额
    int updateMemberBalanceAndIntegral(GetMemberDeductionInfo getMemberDeductionInfo);

    //根据卡号和品牌id查询余额
    Integer getBalanceByCardNo(@Param("cardNo") String cardNo, @Param("brandId") Long brandId);

    //根据会员号查询会员余额
    BigDecimal queryMemberBalanceByMemberCode(@Param("memberCode")String memberCode);

    /**
     * Looks a member up by card number within one brand and returns the deduction view, the same
     * type that updateMemberBalanceAndIntegral writes back.
     */
    GetMemberDeductionInfo queryMemberByCardNo(@Param("cardNo")String cardNo, @Param("brandId") Long brandId);

    //修改宠物卡号
    Integer updatePetCardByMemberCode(@Param("memberCode")String memberCode, @Param("petCard")String petCard);

    // 查询个人会员信息
    MemberInfoModel getCommonSingleMembersInfo(@Param("record") MemberInfoModel record,@Param("wxMembers") Boolean wxMembers);

    /**
     * Same record plus fieldmap binding as updateMembersWithNullAssignFieldByMemberCode, applied
     * under a different statement name.
     */
    int updateByPrimaryKeySelectiveWithNullAssigned(@Param("record")MemberInfoModel record, @Param("fieldmap") Map<String, String> fieldmap);

    //根据员工id和品牌id修改宠物卡号
    int updatePetCardByErpIdAndBrandId(@Param("petCard") String petCard, @Param("erpId") String erpId, @Param("brandId") Long brandId);

    // 查询会员简单信息，包括性别，生日，邮箱，手机号，会员名称，卡号，省，市
    MemberInfoModel findSimpleMemberInfoWithCardNoAndWxMembers(@Param("record") MemberInfoModel record, @Param("wxMembers") Boolean wxMembers);

    // 查询会员简单信息
    MemberInfoModel queryUrMemberInfo(MemberInfoModel record);

    // 修改可传空字段
    int updateUrMembersInfo(@Param("record")MemberInfoModel memberInfoModel, @Param("fieldmap") Map<String, String> fieldmap);

    // 修改统一注册手机号
    int updateUrMembersPhone(MemberInfoModel memberInfoModel);

    // 查询会员简单信息
    MemberInfoModel queryBasicMemberInfo(MemberInfoModel memberInfoModel);

    MemberInfoModel queryMemberInfoByMemberCode(@Param("memberCode")String memberCode);

    //根据openId、请求来源 查询会员
    WxMemberInfoOutModel queryWxMemberInfo(WxMemberInfoInModel wxMemberInfoInModel);

    //根据手机号查询会员信息
    MemberInfoModel queryMemberInfoByPhone(@Param("phone")String phone, @Param("brandId") Long brandId);

    //根据会员号查询会员（渠道信息，公司，品牌）
    MemberInfoModel queryChannelInfoByMemberCode(@Param("memberCode")String memberCode, @Param("brandId") Long brandId);

    //账号解绑后，邮箱手机号失效
    int updateEmailStatusByMemberCode(@Param("memberCode") String memberCode, @Param("brandId") Long brandId);

    // searchByCodePhoneCard
    MemberInfoModel querySingleMemberInfoIgnoreValid(MemberInfoModel record);

    // 根据手机号查询会员
    MemberInfoModel findMemberInfoByPhone(@Param("phone") String phone, @Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId);

    // 根据手机号，卡号，员工id查询会员
    MemberInfoModel findMemberInfoByPhoneCardNoErpid(@Param("phone") String phone, @Param("cardNo") String cardNo, @Param("erpid") String erpid, @Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId);

    /**
     * Its one model argument carries both the lookup keys (erpId, brandId) and the values to
     * write.
     */
    int updateMemberInfoByErpIdAndBrandId(MemberInfoModel toMemberInfoModel);

    //    根据员工id和品牌id 查询会员
    MemberInfoModel queryMemberByErpIdBrandId(@Param("erpId")String erpId, @Param("brandId") Long brandId);
    // 根据员工id和品牌id 查询会员的余额，成长值，积分，生日，性别，省，市，宠物卡号，手机号（如果有）
    MemberInfoModel queryIntegralByErpIdBrandId(@Param("erpId")String erpId, @Param("brandId") Long brandId);

    // 根据memberCode更新传值的字段（注意null值问题，消费一次）
    int updateMemberInfoByMemberCodeNotEmpty(MemberInfoModel record);

    //根据会员卡号查询存在的邮箱和手机号
    MemberInfoModel getEmailByMemberCode(@Param("memberCode")String memberCode, @Param("brandId") Long brandId);

    /**
     * Returns every row for this erp_id within the company, so one person can come back once per
     * brand.
     */
    List<MemberInfoModel> queryMembersByErpIdCompanyId(@Param("sysCompanyId") Long sysCompanyId, @Param("erpId") String erpId);
    //多字段(模糊匹配)查询会员及会员门店删除
    List<MemberInfoModel> queryMembersByErpIdCompanyIdPhoneUnionId(@Param("sysCompanyId")Long sysCompanyId,@Param("erpId")String erpId,@Param("phone")String phone,@Param("wxUnionId")String wxUnionId);

    int updateMemberBalanceByErpIdBrandId(MemberInfoModel memberInfoModel);

    // 查询会员（需要知道根据什么条件查哪些信息都要查哪些信息）
    Map<String,Object> selectFieldMemberInfo(@Param("fieldList") Set<String> fieldList, @Param("model") MemberInfoModel record);

//    根据条件查询会员信息（门店信息,导购信息）
    List<MemberInfoModel> queryMembersList(MemberInfoModel memberInfoModel);

    /**
     * Takes the same model type as queryMembersList but returns a single member, so a match on
     * more than one row fails.
     */
    MemberInfoModel queryMembersListStageProcess(MemberInfoModel model);

    int updateMemberServiceStore(MemberInfoModel param);

    //修改会员信息服务门店，根据erpId && sysCompanyId
    int updateMemberServiceStoreAllBrands(@Param("serviceStoreId") Long serviceStoreId,@Param("serviceStoreCode") String serviceStoreCode, @Param("erpId") String erpId,@Param("companyId") Long companyId);

    //修改会员信息服务门店 根据erpId && brandId
    int updateServiceStore(MemberInfoModel memberInfoModel);

    /**
     * Another record-and-fieldmap update; its statement, not this signature, decides which row is
     * targeted.
     */
    int updateMembersWithNullAssignField(@Param("record")MemberInfoModel record, @Param("fieldmap") Map<String, String> fieldmap);

    //修改基本信息
    int updateMemberInfoBasion(MemberInfoModel record);

    MemberInfoModel findMemberInfoBaison(MemberInfoModel record);

    int updateMemberValid(MemberInfoModel record);

    /**
     * Searches the whole company, every brand and every valid state, so one phone can return
     * several members. The name column is read without an alias.
     */
    @Select("select name, mbr_member_id as mbrMemberId, sys_company_id as sysCompanyid, brand_id as brandId, member_code as memberCode,all_channel_ids as allChannelIds,open_card_channel_id as openCardChannelId from t_mbr_members where sys_company_id=#{sysCompanyId}  and phone=#{phone}")
    List<MemberInfoModel> getMemberListBySysCompanyIdAndPhone(@Param("sysCompanyId")Long sysCompanyId, @Param("phone")String phone);

    List<MemberInfoModel> selectBrandIdByCardNo(MemberInfoModel memberInfoModel);

    /**
     * Columns are selected without aliases, so member_code and the others reach the model only if
     * the session maps underscores to camelCase. No limit is applied.
     */
    @Select("select member_code,level_id,offline_level_code,sys_company_id from t_mbr_members where erp_id = #{erpId} and brand_id = #{brandId}")
    MemberInfoModel queryMemberByErpIdAndBrandId(@Param("erpId") String erpId, @Param("brandId") Long brandId);

    /**
     * 批量根据mbr_member_id更新多个渠道id
     */
    int batchUpdateAllChannels(List<MemberInfoModel> memberInfoList);
    //根据会员编号修改会员等级id
    int updateMbrLevelIdByCode(@Param("memberCode") String memberCode, @Param("sysCompanyId") Long sysCompanyId,
                               @Param("brandId")Long brandId, @Param("levelId")Long levelId);

    List<MemberInfoModel> getAllMember(@Param("erpId") String erpId, @Param("sysCompanyId") Long sysCompanyId);

    /**
     * Clears first_order_time for one primary key, and unlike most updates here it leaves
     * modified_date unchanged.
     */
    @Update("UPDATE t_mbr_members set first_order_time = null WHERE mbr_member_id = #{mbrMemberId}")
    int updateFirstOrderTimeById(@Param("mbrMemberId") Long mbrMemberId);

    //根据会员号修改
    int updateAboutExpireIntegral(MemberInfoModel memberInfoModel);

    //根据会员号批量修改
    int batchUpdateAboutExpireIntegral(@Param("list") List<String> list, @Param("sysCompanyId") Long sysCompanyId,
                                       @Param("brandId")Long brandId, @Param("aboutExpireIntegral")Integer aboutExpireIntegral);

    /**
     * Counterpart of updateAboutExpireIntegral keyed by erp_id; the batch below takes the list of
     * ids as list with company, brand and the new value.
     */
    int updateAboutExpireIntegralByErpId(MemberInfoModel memberInfoModel);

    int batchUpdateAboutExpireIntegralByErpId(@Param("list") List<String> list, @Param("sysCompanyId") Long sysCompanyId,
                                       @Param("brandId")Long brandId, @Param("aboutExpireIntegral")Integer aboutExpireIntegral);

    /**
     * Scoped by member code, company and brand together, so a code present in another brand is not
     * touched.
     */
    @Update("update t_mbr_members set all_channel_ids = #{allChannelIds},modified_date = now() where member_code = #{memberCode} and sys_company_id = #{sysCompanyId} and brand_id = #{brandId}")
    int updateMemberAllChannelIds(MemberInfoModel memberInfoModel);

    MemberInfoModel findMemberInfoForInterface(MemberInfoModel memberInfoModel);

    //查询会员
    @Select("select member_code from t_mbr_members where sys_company_id = 3841 limit 100")
    List<String> testSelectMembers();

    int updateBindByMemberCode(MemberInfoModel memberInfoModel);

    /**
     * Every row matching all three keys is affected; the int is that count.
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId, @Param("memberCode") String memberCode);

    //外部接口查询会员联合guide和store表
    MemberCommonVo queryMemberIncludeCommon(@Param("sysBrandId") Long sysBrandId, @Param("memberCode") String memberCode);

    /**
     * The brand is bound as sysBrandId, and the Integer result is null when no row matches.
     */
    Integer getCountIntegralByMemberCodeAndBrandId(@Param("sysBrandId") Long sysBrandId, @Param("memberCode") String memberCode);
}
