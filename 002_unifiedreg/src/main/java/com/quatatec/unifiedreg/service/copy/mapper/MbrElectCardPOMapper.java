/*
 * Mapper for electronic membership card rows. It has generated example and primary-key CRUD on
 * MbrElectCardPO, plus card creation, card update and lookups by brand or card id that work on
 * MbrElectCardVO. createMembersCard carries Spring's @Transactional.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.vo.MbrElectCardVO;
import com.quatatec.utils.tenant.QuarantineAnnotation;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * QuarantineAnnotation is placed on the interface rather than on single methods, as it is in
 * MQRecordModelMapper and MbrWxChannelMapper.
 */
@Mapper
@QuarantineAnnotation
public interface MbrElectCardPOMapper {
    long countByExample(MbrElectCardPOExample example);

    int deleteByExample(MbrElectCardPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrElectCardPO record);

    int insertSelective(MbrElectCardPO record);

    List<MbrElectCardPO> selectByExample(MbrElectCardPOExample example);

    MbrElectCardPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrElectCardPO record, @Param("example") MbrElectCardPOExample example);

    int updateByExample(@Param("record") MbrElectCardPO record, @Param("example") MbrElectCardPOExample example);

    int updateByPrimaryKeySelective(MbrElectCardPO record);

    int updateByPrimaryKey(MbrElectCardPO record);
    /**
     * 创建会员卡
     *
     * @param mbrElectCardVO
     */
    @Transactional
    void createMembersCard(MbrElectCardVO mbrElectCardVO);

    /**
     * 更新会员卡
     *
     * @param mbrElectCardVO
     */
    void updateMembersCard(MbrElectCardVO mbrElectCardVO);


    /**
     * 根据品牌id查卡信息
     *
     * @param mbrElectCardVO
     * @return
     */
    MbrElectCardVO getInfoByBrandId(MbrElectCardVO mbrElectCardVO);
    /**
     * 根据卡id查卡信息
     *
     * @param cardId
     * @return
     */
    MbrElectCardVO getInfoByCardId(@Param("cardId") String cardId);

    /**
     * Looks up a single Long by card id. A lone unannotated String parameter may be named freely
     * in the statement, and the result is null when no row matches.
     */
    Long getByCardId(String cardId);

    /**
     * Uses the same single card id key and returns a Long, which is null when nothing matches.
     */
    Long getSysBrandIdByCardId(String cardId);
}
