/*
 * Reads and updates member level definitions in t_mbr_level_def for MyBatis, by primary key,
 * brand, offline level code or level name, and checks names and level values through counts.
 * Inline SQL filters on valid = 1, except the update that clears one level's thresholds.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.unifiedreg.service.copy.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MemberLevelMapper extends MapperBase<MbrLevelModel> {

    int selectCountByName(MbrLevelModel model);

    // levelInfo
    MbrLevelModel queryLevelBasicInfo(@Param("mbrLevelId") Long mbrLevelId);

    /**
     * brandId is a primitive long, so a caller holding a null Long fails on unboxing before the
     * query runs.
     */
    List<MbrLevelModel> queryLevelList(@Param("brandId") long brandId,@Param("source") String source);

    int selectCountByLevelValue(MbrLevelModel model);

    MbrLevelModel queryOnLevel(MbrLevelModel levelModel);

    /**
     * Returns the first valid id for the code in the brand, or null. With limit 1 and no ORDER BY,
     * which row wins among duplicates is up to the database.
     */
    @Select("select mbr_level_id from t_mbr_level_def where offline_level_code = #{levelCode} and brand_id = #{brandId} and valid = 1 limit 1")
    Long queryIdByOfflineCode(@Param("levelCode") String levelCode, @Param("brandId") Long brandId);

    /**
     * select * fills the model by auto-mapping each column to a matching property.
     */
    @Select("select * from t_mbr_level_def where offline_level_code = #{levelCode} and brand_id = #{brandId} and valid = 1 limit 1")
    MbrLevelModel queryLevelModelByOfflineCode(@Param("levelCode") String levelCode, @Param("brandId") Long brandId);

    /**
     * Does the same lookup as queryIdByOfflineCode; here the offlineLevelCode placeholder is fed
     * from the Java argument levelCode.
     */
    @Select("select mbr_level_id as levelId from t_mbr_level_def where valid = 1 and offline_level_code = #{offlineLevelCode} and brand_id = #{brandId} limit 1;")
    Long queryLevelIdByOfflineCode(@Param("offlineLevelCode") String levelCode, @Param("brandId")Long brandId);

    /**
     * Nulls the level value and the four upgrade and keep thresholds of one level by id; every
     * other column keeps its value.
     */
    @Update(" update t_mbr_level_def set level_value = null,upgrade_level_time=null,upgrade_level_money=null,keep_level_time=null,keep_level_money=null where mbr_level_id = #{mbrLevelId}")
    int cleanLevelValue(MbrLevelModel mbrLevelModel);

    int updateByPrimaryKeySelectiveOnCondition(MbrLevelModel mbrLevelModel);

    MbrLevelModel queryMbrLevelModel(MbrLevelModel levelModel);

    List<MbrLevelModel> queryMbrLevelModelList(MbrLevelModel model);

    List<MbrLevelModel> selectLevelInfoByCode(@Param("levelCode") String levelCode, @Param("sysCompanyId") Long sysCompanyId);

    /**
     * Redeclares the MapperBase method for MbrLevelModel with the same signature.
     */
    @Override
    int updateByPrimaryKeySelective(MbrLevelModel level);

    // 查询品牌下所有等级，根据等级对应成长值升序排列
    List<MbrLevelModel> selectMbrModelListGrowth(MbrLevelModel levelModel);

    /**
     * The match must agree on name, brand and company and be valid; null when none does.
     */
    @Select("select * from t_mbr_level_def where level_name = #{levelName} and brand_id = #{brandId} and sys_company_id = #{sysCompanyId} and valid = 1 limit 1")
    MbrLevelModel queryLevelModelByLevelName(@Param("levelName") String levelName,@Param("brandId") Long brandId,@Param("sysCompanyId") Long sysCompanyId);
}
