/*
 * Mapper for MQ record rows: insert, read, update and delete by primary key, plus a lookup by
 * businessBill.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.MQRecordModel;
import com.quatatec.utils.tenant.QuarantineAnnotation;

public interface MQRecordModelMapper {

    /**
     *根据主键删除mq记录表
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 插入mq记录
     * @param record
     * @return
     */
    int insert(MQRecordModel record);
    /**
     * insertSelective is the only method here with QuarantineAnnotation; plain insert does not
     * carry it.
     */
    @QuarantineAnnotation
    int insertSelective(MQRecordModel model);

    MQRecordModel selectByPrimaryKey(Long id);

    /**
     * 根据businessBill查询任务
     * @param businessBill
     * @return
     */
    MQRecordModel selectByBusinessBill(String businessBill);

    int updateByPrimaryKeySelective(MQRecordModel record);

    int updateByPrimaryKey(MQRecordModel record);
}
