package com.quatatec.unifiedreg.service.po;

import com.quatatec.unifiedreg.model.po.MbrMembersPo;

/**
 * @desc    会员信息表Po-Service
 */
public interface MbrMembersPoService {

    /**
     * 根据会员手机号和品牌id查询会员信息
     * @param phone
     * @param sysCompanyId
     */
    MbrMembersPo findMemberInfoByPhoneWithBrand(String phone, Long sysBrandId, Long sysCompanyId);

    /**
     * 根据会员编号和品牌id查询会员信息
     * @param memberCode
     * @param sysCompanyId
     */
    MbrMembersPo findMemberInfoByMemberCodeWithBrand(String memberCode, Long sysBrandId, Long sysCompanyId);

    /**
     * 根据会员编号查询会员信息
     * @param memberCode
     * @return
     */
    MbrMembersPo findMemberInfoByMemberCode(String memberCode);

    /**
     * 根据会员ErpId和品牌id查询会员信息
     * @param erpId
     * @param sysCompanyId
     * @return
     */
    MbrMembersPo findMemberInfoByErpIdWithBrand(String erpId, Long sysBrandId, Long sysCompanyId);
    /**
     * 用户注册-新增用户信息-Mysql
     * @param mbrMembersPo
     * @return
     */
    int insertMemberInfo(MbrMembersPo mbrMembersPo) ;

    /**
     * 根据会员编号修改会员数据
     *
     * @param mbrMembersPo
     * @return
     */
    int modifyMemberInfo(MbrMembersPo mbrMembersPo);

    /**
     * 修改用户渠道
     * @param mbrMembersPo
     * @param mbrChannelId
     * @return
     */
    int modifyMemberChannel(MbrMembersPo mbrMembersPo, Long mbrChannelId);
}
