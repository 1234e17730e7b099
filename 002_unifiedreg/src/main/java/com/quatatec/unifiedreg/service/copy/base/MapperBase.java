/*
 * Merges tk.mybatis Mapper and MySqlMapper generic operations into one entity mapper type.
 */
package com.quatatec.unifiedreg.service.copy.base;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface MapperBase<T> extends Mapper<T>, MySqlMapper<T> {
}
