/*
 * Declares an Elasticsearch member search. search returns one PageInfo page of MemberInfoVo for
 * the criteria and paging given. getEsWhere adds clauses built from the same criteria to a
 * supplied BoolQueryBuilder and returns a builder, so the filter can be built apart from paging.
 */
package com.quatatec.unifiedreg.service.copy.inner;

import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.elasticsearch.index.query.BoolQueryBuilder;

public interface MembersAdvancedSearchService {


    /***
     * 会员查询(es)
     * @param membersInfoSearchVo
     * @param pageVo
     * @return
     */
    ResponseData<PageInfo<MemberInfoVo>> search(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo);



    /***
     * 构建es查询条件
     * @param membersInfoSearchVo
     * @param boolQueryBuilder
     * @return
     */
    BoolQueryBuilder getEsWhere(MembersInfoSearchVo membersInfoSearchVo, BoolQueryBuilder boolQueryBuilder);


}
