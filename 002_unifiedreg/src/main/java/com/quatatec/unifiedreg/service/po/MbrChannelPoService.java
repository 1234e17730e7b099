/*
 * Declares a single lookup that returns the list of member channel records.
 */
package com.quatatec.unifiedreg.service.po;

import com.quatatec.unifiedreg.model.po.MbrChannelPo;

import java.util.List;

/**
 * @desc    会员渠道基础表Po-Service
 */
public interface MbrChannelPoService {
    List<MbrChannelPo> findAllChannel();
}
