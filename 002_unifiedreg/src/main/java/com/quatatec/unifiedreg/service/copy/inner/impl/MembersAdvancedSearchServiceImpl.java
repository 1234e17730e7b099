/*
 * Turns a member search request into one Elasticsearch bool query, runs it as a paged search and
 * converts the hits into MemberInfoVo rows for display. search builds the sorted Pageable and
 * passes it to analysisParamForMemberfile. That method either calls getEsWhere once or, when
 * custom member groups are selected, ANDs getEsWhere's clauses with an OR over each group set,
 * built through formatEsQueryBuilder and initMemberInfoSearch. getEsWhere adds one clause per
 * filled request field and may call store, store-group, online-org, SKU and import services along
 * the way, so building the query can itself be slow or fail. After the repository returns a page,
 * convertVoForMemberfile reloads each hit from the database and fills in store, guide, group and
 * level names from batch lookups, and getPageInfo wraps the list with paging totals.
 */
package com.quatatec.unifiedreg.service.copy.inner.impl;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.TaoBaoBindStatusEnum;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchChannelRequest;
import com.quatatec.members.facade.es.vo.SearchEmailBatchRequest;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchFriendsRequest;
import com.quatatec.members.facade.es.vo.SearchGroupRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchOrgRequest;
import com.quatatec.members.facade.es.vo.SearchPhoneBatchRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.unifiedreg.service.copy.es.repository.MembersInfoSearchRepository;
import com.quatatec.unifiedreg.service.copy.inner.MemberGroupService;
import com.quatatec.unifiedreg.service.copy.inner.MemberLevelService;
import com.quatatec.unifiedreg.service.copy.inner.MemberScreenService;
import com.quatatec.unifiedreg.service.copy.inner.MembersAdvancedSearchService;
import com.quatatec.unifiedreg.service.copy.mapper.MemberGroupMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberSysMapper;
import com.quatatec.unifiedreg.service.copy.tools.DateUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import io.jsonwebtoken.lang.Collections;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.script.Script;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 高级搜索
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {
    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    /**
     * Output pattern of dateFormat. The +0800 offset is fixed text in the pattern, which matches
     * the ASIA_SHANGHAI zone that the date range queries below also pass to Elasticsearch.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_0800 = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";
    public static final String ASIA_SHANGHAI = "Asia/Shanghai";
    /**
     * Input pattern that dateFormat parses, so every string handed to dateFormat must have the
     * shape yyyy-MM-dd HH:mm:ss. Date fields are printed with this same pattern before they are
     * reformatted.
     */
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    @Autowired
    StoreServiceRpc storeServiceRpc;
    @Autowired
    StaffServiceRpc staffServiceRpc;
    @Autowired
    MemberLevelService memberLevelService;
    @Autowired
    StoreGroupServiceRpc storeGroupServiceRpc;
    @Lazy
    @Autowired
    MemberScreenService memberScreenService;

    /**
     * Runs the finished bool query with the Pageable and returns the MembersInfoSearchPojo hits
     * together with the total hit count used for paging.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;

    /**
     * Reloads the hits' database rows by member code. convertVoForMemberfile drops any hit that
     * has no row here.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Read only when a service-guide filter asks to also include the brand's default open-card
     * guide.
     */
    @Autowired
    private MemberSysMapper memberSysMapper;

    /**
     * Loads the top-level group models for one comma-separated id set while
     * analysisParamForMemberfile builds the group alternatives.
     */
    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * Maps online org codes to store ids: one batch call for the serviceOrg filter and a paged
     * loop for the onlineOrgCode filter.
     */
    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;
    /**
     * Supplies the child group models that formatEsQueryBuilder expands beneath a group.
     */
    @Autowired
    private MemberGroupService memberGroupService;

    /**
     * Used by isNum with matches(), so the whole string must be an optional minus sign followed by
     * digits: "12" and "-3" pass, "1a" and "" do not.
     */
    private static Pattern pattern = Pattern.compile("^-?[0-9]+");

    /**
     * @param membersInfoSearchVo:
     * @param pageVo:
     * @return ResponseData<PageInfo < MemberInfoVo>>
     * @Description 高级搜索
     */
    @Override
    public ResponseData<PageInfo<MemberInfoVo>> search(MembersInfoSearchVo membersInfoSearchVo, PageVo pageVo)
            throws MemberException {
        // A MemberException raised while building the query or converting hits is reported inside
        // the response as a FAILED code plus its message, with no data. Other runtime exceptions,
        // such as a NumberFormatException from a bad age value, still reach the caller.
        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        ResponseData<PageInfo<MemberInfoVo>> responseData = new ResponseData<>();
        // Client page numbers start at 1 but PageRequest is zero-based, so pageNumber 1 becomes
        // page 0. A pageNumber below 1 or a pageSize below 1 makes PageRequest.of throw
        // IllegalArgumentException before the try block. mbrMemberId is the last sort key and
        // breaks ties between hits that share createDate and openCardTime.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(),
                Sort.by(Sort.Direction.DESC, "createDate", "openCardTime", "mbrMemberId"));
        try {
            //解析参数拼接ES条件
            PageInfo<MemberInfoVo> pageInfo = analysisParamForMemberfile(membersInfoSearchVo, pageable);
            responseData.setData(pageInfo);
        } catch (MemberException e) {
            // On failure the response keeps a null data field, so callers must check the code
            // before reading the page.
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(e.getMessage());
            log.error("advanced search query failed exception info" + e);
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }

    /**
     * @param infoSearchVo:
     * @param pageable:
     * @return PageInfo<MemberInfoVo>
     * @throws
     * @Description: 解析参数拼接ES条件
     */
    public PageInfo<MemberInfoVo> analysisParamForMemberfile(MembersInfoSearchVo infoSearchVo, Pageable pageable)
            throws MemberException {
        // Builds the query, runs it, converts the hits and wraps them in a PageInfo. startDate is
        // kept to log how long everything up to the Elasticsearch call took.
        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate, DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        // Writes the derived group-id string back into the caller's request object, so the request
        // is changed by this call. Example: groups [[1,2],[3]] become "1,2|3", and a null or empty
        // group list gives null, which sends control down the plain getEsWhere branch.
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if (StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())) {
            // With groups selected, the request's own filters become one must clause. The group
            // sets added below are ANDed with them, so a member must pass both.
            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));
            //设置孩子
            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();

            // Each "|" piece is one group set, such as "1,2". Each set becomes one OR alternative,
            // and the ids inside a set are resolved together by the mapper.
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));
            if (!CollectionUtils.isEmpty(idList)) {
                for (String str : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    // The mapper receives the comma-joined ids of the set as a single string.
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(str);
                    if (!io.jsonwebtoken.lang.Collections.isEmpty(list)) {
                        for (MbrGroupModel model : list) {
                            // formatEsQueryBuilder adds a must clause to childBuilder for each
                            // model whose stored conditions are non-empty, so every model in a set
                            // must match.
                            formatEsQueryBuilder(infoSearchVo, model, childBuilder);
                        }
                    }
                    // A set whose models all had empty conditions leaves childBuilder without must
                    // clauses. It is skipped because an empty bool would match every member and
                    // make the OR meaningless.
                    if (!CollectionUtils.isEmpty(childBuilder.must())) {
                        parentBuilder.should(childBuilder);
                    }
                }
            }
            // parentBuilder holds only should clauses, so Elasticsearch requires at least one set
            // to match. If no set produced conditions, the group part is left out and only the
            // request's own filters apply.
            if (!CollectionUtils.isEmpty(parentBuilder.should())) {
                builder.must(parentBuilder);
            }
        } else {
            // Without groups, the request's clauses are added straight onto the top-level builder.
            builder = getEsWhere(infoSearchVo, builder);
        }
        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        Date endDate = new Date();
        // Whole seconds from integer division, so 1999 ms is logged as 1s. The span covers query
        // building, including any RPC calls, plus the search itself.
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));

        log.info("es search time:{}", interval + "s");
        //转换前台需要的类型
        List<MemberInfoVo> infoVoList = convertVoForMemberfile(
                infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        // Paging figures come from the Elasticsearch page, not from the length of the converted
        // list.
        return getPageInfo(infoVoList, page, pageable);
    }

    /**
     * Appends one clause per filled field of infoSearchVo to the given builder and returns that
     * same builder; all top-level clauses are ANDed together. Most fields use filter, which does
     * not score; others use must. The results are sorted explicitly, so the choice only matters
     * for scoring. Several branches call RPCs or the database. A MemberException escapes when the
     * online-org lookup fails or a batch import throws.
     */
    @Override
    public BoolQueryBuilder getEsWhere(MembersInfoSearchVo infoSearchVo, BoolQueryBuilder builder)throws MemberException {
        //去除无用数据
        builder.filter(QueryBuilders.matchQuery("valid", true));
        //卡使用状态
        if (infoSearchVo.getCardUseStatus() != null) {
            //只搜索已废除的会员
            if (infoSearchVo.getCardUseStatus() == 4) {
                // Status 4 selects only abolished cards. Any other non-null status excludes them.
                // A null status adds no clause, so abolished members stay in the results.
                builder.filter(QueryBuilders.matchQuery("cardUseStatus", infoSearchVo.getCardUseStatus()));
            } else {
                //其他情况排除已废除的会员
                builder.mustNot(QueryBuilders.matchQuery("cardUseStatus", 4));
            }
        }
        //品牌公司id
        if (null != infoSearchVo.getSysCompanyId()) {
            // Company and brand scope every query that supplies them. With both null, members of
            // every company and brand can match.
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", infoSearchVo.getSysCompanyId()));
        }
        if (null != infoSearchVo.getBrandId()) {
            builder.filter(QueryBuilders.matchQuery("brandId", infoSearchVo.getBrandId()));
        }
        //姓名
        if (StringUtils.isNotBlank(infoSearchVo.getName())) {
            // An analyzed match on name, so a partial name can match on shared tokens. Phone, by
            // contrast, goes through phone.keyword and must equal the stored value exactly.
            builder.filter(QueryBuilders.matchQuery("name", infoSearchVo.getName()));
        }
        //手机号
        if (StringUtils.isNotBlank(infoSearchVo.getPhone())) {
            builder.filter(QueryBuilders.matchQuery("phone.keyword", infoSearchVo.getPhone()));
        }
        //属性门店
        if (!Collections.isEmpty(infoSearchVo.getStoreList())) {
            // Store ids are spread over should clauses inside storeBuilder, so a member in any of
            // the listed stores matches.
            BoolQueryBuilder storeBuilder = QueryBuilders.boolQuery();
            // Null ids are removed first. A list of only nulls leaves storeBuilder empty, and an
            // empty bool matches everything, so the store filter then has no effect.
            List<Long> newStoreList = infoSearchVo.getStoreList().stream().filter(x -> x != null).collect(Collectors.toList());
            // Splits the ids into terms clauses of at most 1000 values. 2500 ids give chunks of
            // 1000, 1000 and 500. subList returns views, so the request list is not copied. The
            // same chunking pattern recurs below for other id lists.
            while (newStoreList != null && newStoreList.size() > 0) {
                if (newStoreList.size() > 1000) {
                    storeBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0, 1000)));
                    newStoreList = newStoreList.subList(1000, newStoreList.size());
                } else {
                    storeBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0, newStoreList.size())));
                    newStoreList = null;
                }
            }
            builder.must(storeBuilder);
        }
        //线上组织门店属性
        if (infoSearchVo.getServiceOrg() != null) {
            // Resolves the selected online org codes to their store ids through one RPC call, then
            // filters on serviceStoreId like the store list above.
            BoolQueryBuilder serviceOrgBuilder = QueryBuilders.boolQuery();
            if (CollectionUtils.isNotEmpty(infoSearchVo.getServiceOrg().getList())) {
                List<SearchOrgRequest> orgList = infoSearchVo.getServiceOrg().getList();
                // A request entry with a null code passes its null into the code list sent to the
                // RPC.
                List<String> orgCodesList = orgList.stream().map(SearchOrgRequest::getOnlineOrgCode)
                        .collect(Collectors.toList());
                GetOnlineOrgStoresRequestVo requestVo = new GetOnlineOrgStoresRequestVo();
                requestVo.setBrandId(infoSearchVo.getBrandId());
                requestVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
                requestVo.setOnlineOrgCodes(orgCodesList);
                ResponseData<List<OnlineOrgStoreInfoResponseVo>> storeResp =
                        sysOnlineOrgServcieRpc.getStoresByOnlineOrgCodes(requestVo);
                // Only a null response or the FAILED code aborts the search. Any other code falls
                // through to reading getData().
                if (storeResp == null || storeResp.getCode() == SysResponseEnum.FAILED.getCode()) {
                    throw new MemberException(SysResponseEnum.FAILED.getMessage());
                }
                // Null entries in the response are skipped, but a null sysStoreId inside an entry
                // is kept in the id list.
                List<Long> storeIdList = storeResp.getData().stream().filter(Objects::nonNull)
                        .map(OnlineOrgStoreInfoResponseVo::getSysStoreId).collect(Collectors.toList());
                while (storeIdList != null && storeIdList.size() > 0) {
                    if (storeIdList.size() > 1000) {
                        serviceOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId",
                                storeIdList.subList(0, 1000)));
                        storeIdList = storeIdList.subList(1000, storeIdList.size());
                    } else {
                        serviceOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId",
                                storeIdList.subList(0, storeIdList.size())));
                        storeIdList = null;
                    }
                }
            }
            // Added even when the org list was empty or resolved to no stores. serviceOrgBuilder
            // then has no clauses and matches every member.
            builder.must(serviceOrgBuilder);
        }
        //属性分组
        if (null != infoSearchVo.getServiceGroup()) {
            BoolQueryBuilder serviceGroupBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceGroup().getList())) {
                //0是无分组，表示服务门店为空
                List<SearchGroupRequest> requestList = infoSearchVo.getServiceGroup().getList();
                //添加0到builder中
                requestList.stream().forEach(storeGroup -> {
                    // Group id 0 stands for "no group". It matches members with no serviceStoreId
                    // at all. The id is unboxed here, so every group request needs a non-null id.
                    if (0 == storeGroup.getSysStoreGroupId()) {
                        BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                        nullBuilder.mustNot(QueryBuilders.existsQuery("serviceStoreId"));
                        serviceGroupBuilder.should(nullBuilder);
                    }
                });
                //根据分组id，去查询对应的所有门店
                List<Long> longList = requestList.stream().map(SearchGroupRequest::getSysStoreGroupId).collect(Collectors.toList());
                ResponseData<List<Long>> storeList = storeGroupServiceRpc.getStoreIdsByGroupIds(longList);
                // A failed or empty store-group response adds no store clauses. The filter then
                // keeps only the no-store alternative, or matches everything if 0 was not
                // selected.
                if (storeList != null && storeList.getData() != null) {
                    List<Long> newStoreList = storeList.getData().stream().filter(x -> x != null).collect(Collectors.toList());
                    while (newStoreList != null && newStoreList.size() > 0) {
                        if (newStoreList.size() > 1000) {
                            serviceGroupBuilder.should(QueryBuilders.termsQuery("serviceStoreId",
                                    newStoreList.subList(0, 1000)));
                            newStoreList = newStoreList.subList(1000, newStoreList.size());
                        } else {
                            serviceGroupBuilder.should(QueryBuilders.termsQuery("serviceStoreId",
                                    newStoreList.subList(0, newStoreList.size())));
                            newStoreList = null;
                        }
                    }

                }

            }
            builder.must(serviceGroupBuilder);
        }
        //归属渠道
        if (infoSearchVo.getChannelIds() != null) {
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getChannelIds().getList())) {
                List<SearchChannelRequest> list = infoSearchVo.getChannelIds().getList();
                // Only the channel ids are used from each request entry. A member matches if any
                // listed channel appears in allChannelIds.
                List<Integer> idList = list.stream().map(SearchChannelRequest::getChannelId).collect(Collectors.toList());
                BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
                idList.forEach(channel -> {
                    // The two patterns match an id that sits between commas or at the very end
                    // after a comma. For channel 3, ",13,3" matches through the second pattern,
                    // while ",13," matches neither, because the comma before the digits prevents
                    // partial-number hits.
                    boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", "*," + channel + ",*"));
                    boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", "*," + channel));
                });
                channelBuilder.must(boolQueryBuilder);
            }
            // An empty channel list leaves channelBuilder empty, and the filter then matches every
            // member.
            builder.filter(channelBuilder);
        }
        if (infoSearchVo.getOpenCardChannelIds() != null) {
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardChannelIds().getList())) {
                List<SearchChannelRequest> list = infoSearchVo.getOpenCardChannelIds().getList();
                List<Integer> idList = list.stream().map(SearchChannelRequest::getChannelId).collect(Collectors.toList());
                idList.forEach(channel -> {
                    // Each open-card channel is a separate should clause, so membership in any one
                    // of them is enough.
                    channelBuilder.should(QueryBuilders.matchQuery("openCardChannelId", channel).operator(Operator.OR));
                });
            }
            builder.filter(channelBuilder);
        }
        //卡号批量
        if (StringUtils.isNotBlank(infoSearchVo.getCardNoBatch())) {
            BoolQueryBuilder cardNoBuilder = QueryBuilders.boolQuery();
            try {
                // The card-number batch input is resolved to a list of numbers. Every
                // MemberException from the import is rethrown with only its message, which aborts
                // the whole search.
                ResponseData<List<String>> cardNoBatch = memberScreenService.importCardNoExcel(infoSearchVo.getCardNoBatch());
                if (cardNoBatch != null && !org.springframework.util.CollectionUtils.isEmpty(cardNoBatch.getData())) {
                    List<String> cardList = cardNoBatch.getData();
                    while (cardList != null && cardList.size() > 0) {
                        if (cardList.size() > 1000) {
                            cardNoBuilder.should(QueryBuilders.termsQuery("cardNo.keyword",
                                    cardList.subList(0, 1000)));
                            cardList = cardList.subList(1000, cardList.size());
                        } else {
                            cardNoBuilder.should(QueryBuilders.termsQuery("cardNo.keyword",
                                    cardList.subList(0, cardList.size())));
                            cardList = null;
                        }
                    }
                } else {
                    // With no numbers imported, the clause requires the literal text "zero" as the
                    // card number rather than being left empty. An empty bool would match every
                    // member.
                    cardNoBuilder.filter(QueryBuilders.matchQuery("cardNo.keyword", "zero"));
                }
            } catch (MemberException e) {
                e.printStackTrace();
                throw new MemberException(e.getMessage());
            }
            // The batch numbers sit as should clauses in a bool with no must or filter, so a
            // member needs any one of them.
            builder.filter(cardNoBuilder);
        }
        if (infoSearchVo.getPhoneBatch() != null) {
            SearchPhoneBatchRequest search = infoSearchVo.getPhoneBatch();
            BoolQueryBuilder phoneBuilder = QueryBuilders.boolQuery();
            if (StringUtils.isNotBlank(search.getUrl())) {
                //获取批量导入手机号（返回数组）
                try {
                    // Numbers from the imported batch and numbers typed into mobile both go into
                    // phoneBuilder as should clauses, so either source can match.
                    ResponseData<List<String>> phoneBatch = memberScreenService.importPhoneExcel(search.getUrl());
                    if (phoneBatch != null && !org.springframework.util.CollectionUtils.isEmpty(phoneBatch.getData())) {
                        List<String> phoneList = phoneBatch.getData();
                        while (phoneList != null && phoneList.size() > 0) {
                            if (phoneList.size() > 1000) {
                                phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword",
                                        phoneList.subList(0, 1000)));
                                phoneList = phoneList.subList(1000, phoneList.size());
                            } else {
                                phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword",
                                        phoneList.subList(0, phoneList.size())));
                                phoneList = null;
                            }
                        }
                    } else {
                        // Same placeholder as the card batch. Because this is a filter clause, any
                        // should clauses from the mobile text become optional inside phoneBuilder
                        // while it is present.
                        phoneBuilder.filter(QueryBuilders.matchQuery("phone.keyword", "zero"));
                    }
                } catch (MemberException e) {
                    e.printStackTrace();
                    throw new MemberException(e.getMessage());
                }
            }
            //会员界面的手机号搜索，传过来的是字符串
            if (StringUtils.isNotBlank(search.getMobile())) {
                //手机号可以用逗号分隔
                if (!search.getMobile().contains(",")) {
                    // A single number must equal phone.keyword exactly. The AND operator has no
                    // effect on a keyword field with one term.
                    phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword", search.getMobile()).operator(Operator.AND));
                } else {
                    // Pieces are not trimmed, so "a, b" searches for " b" with a leading space,
                    // which must equal the stored keyword exactly.
                    String[] mobiles = search.getMobile().split(",");
                    for (String mobile : mobiles) {
                        phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword", mobile).operator(Operator.AND));
                    }
                }
            }
            // When neither url nor mobile is filled in, phoneBuilder is empty and the phone batch
            // filter matches everything.
            builder.filter(phoneBuilder);
        }
        if (infoSearchVo.getEmailBatch() != null) {
            SearchEmailBatchRequest search = infoSearchVo.getEmailBatch();
            BoolQueryBuilder emailBuilder = QueryBuilders.boolQuery();
            if (StringUtils.isNotBlank(search.getUrl())) {
                //获取批量导入邮箱（返回数组）
                try {
                    // Email batch handling mirrors the phone batch: imported addresses and typed
                    // addresses are alternative should clauses on email.keyword.
                    ResponseData<List<String>> emailBatch = memberScreenService.importEmailExcel(search.getUrl());
                    if (emailBatch != null && !org.springframework.util.CollectionUtils.isEmpty(emailBatch.getData())) {
                        List<String> emailList = emailBatch.getData();
                        while (emailList != null && emailList.size() > 0) {
                            if (emailList.size() > 1000) {
                                emailBuilder.should(QueryBuilders.termsQuery("email.keyword",
                                        emailList.subList(0, 1000)));
                                emailList = emailList.subList(1000, emailList.size());
                            } else {
                                emailBuilder.should(QueryBuilders.termsQuery("email.keyword",
                                        emailList.subList(0, emailList.size())));
                                emailList = null;
                            }
                        }
                    } else {
                        // Placeholder clause for an empty import, as in the phone and card
                        // batches.
                        emailBuilder.filter(QueryBuilders.matchQuery("email.keyword", "zero"));
                    }
                } catch (MemberException e) {
                    e.printStackTrace();
                    throw new MemberException(e.getMessage());
                }
            }
            //会员界面的邮箱搜索，传过来的是字符串
            if (StringUtils.isNotBlank(search.getEmail())) {
                //邮箱可以用逗号分隔
                if (!search.getEmail().contains(",")) {
                    // Typed addresses are compared whole against email.keyword. Split pieces are
                    // not trimmed.
                    emailBuilder.should(QueryBuilders.matchQuery("email.keyword", search.getEmail()).operator(Operator.AND));
                } else {
                    String[] emails = search.getEmail().split(",");
                    for (String email : emails) {
                        emailBuilder.should(QueryBuilders.matchQuery("email.keyword", email).operator(Operator.AND));
                    }
                }
            }
            // Applies the address filter before the optional verification-status filter, which is
            // evaluated only when an email batch object is present.
            builder.filter(emailBuilder);

            //邮箱验证状态：3-无邮箱；2-状态为0或有邮箱但状态为空；其他按状态值匹配
            if (search.getType() != null) {
                // Each type builds should alternatives in a bool with no must or filter, so at
                // least one alternative must hold. For type 3 that means the email is missing or
                // is the empty string.
                BoolQueryBuilder emailStatusBuilder = QueryBuilders.boolQuery();
                if (search.getType() == 3) {
                    BoolQueryBuilder emailStatusBuilders = QueryBuilders.boolQuery();
                    //邮箱字段不存在
                    emailStatusBuilders.mustNot(QueryBuilders.existsQuery("email.keyword"));
                    emailStatusBuilder.should(emailStatusBuilders);
                    //邮箱为空字符串
                    BoolQueryBuilder emailStatusBuilderCard = QueryBuilders.boolQuery();
                    emailStatusBuilderCard.must(QueryBuilders.termQuery("email.keyword", ""));
                    emailStatusBuilder.should(emailStatusBuilderCard);
                } else if (search.getType() == 2) {
                    //状态为0
                    emailStatusBuilder.should(QueryBuilders.matchQuery("emailStatus", 0));
                    //或者有邮箱但状态为空
                    BoolQueryBuilder emailStatusBuilders = QueryBuilders.boolQuery();
                    //emailStatus字段不存在
                    emailStatusBuilders.mustNot(QueryBuilders.existsQuery("emailStatus"));
                    emailStatusBuilders.must(QueryBuilders.existsQuery("email.keyword"));
                    //并且邮箱不为空
                    emailStatusBuilders.mustNot(QueryBuilders.termQuery("email.keyword", ""));
                    emailStatusBuilder.should(emailStatusBuilders);
                } else {
                    emailStatusBuilder.should(QueryBuilders.matchQuery("emailStatus", search.getType()).operator(Operator.AND));
                }
                // Any type other than 2 or 3 is matched directly against emailStatus.
                builder.filter(emailStatusBuilder);
            }

        }
        //会员id
        if (CollectionUtils.isNotEmpty(infoSearchVo.getMemberCodeList())) {
            // Member codes are chunked into should clauses of at most 1000, as with the store ids.
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getMemberCodeList();
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode",
                            memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode",
                            memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            // By the code, memberCodeListHas false keeps only the listed members, and true
            // excludes them.
            if (!infoSearchVo.isMemberCodeListHas()) {
                builder.filter(memberBuilder);
            } else {
                builder.mustNot(memberBuilder);
            }
        }
        //淘宝绑定状态
        if (infoSearchVo.getTaobaoBindStatus() != null) {
            // Values 1, 2 and 3 select bound, unbound-or-missing and removed binding. Any other
            // value adds no clause.
            if (infoSearchVo.getTaobaoBindStatus() == 1) {
                builder.filter(QueryBuilders.termQuery("taobaoBindStatus", TaoBaoBindStatusEnum.TAOBAO_BIND.getCode()));
            } else if (infoSearchVo.getTaobaoBindStatus() == 2) {
                // Status 2 also accepts members that have no taobaoBindStatus field.
                BoolQueryBuilder taobaoBuilder = QueryBuilders.boolQuery();
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("taobaoBindStatus"));
                taobaoBuilder.should(nullBuilder);
                taobaoBuilder.should(QueryBuilders.matchQuery("taobaoBindStatus",
                        TaoBaoBindStatusEnum.UN_TAOBAO_BIND.getCode()));
                builder.filter(taobaoBuilder);
            } else if (infoSearchVo.getTaobaoBindStatus() == 3) {
                builder.filter(QueryBuilders.termQuery("taobaoBindStatus", TaoBaoBindStatusEnum.TAOBAO_REMOVE_BIND
                        .getCode()));
            }

        }
        if (StringUtils.isNotBlank(infoSearchVo.getConditions())) {
            // best_fields with AND means all terms of the text must match within one of the three
            // fields. For phone.keyword and cardNo.keyword that means the whole text must equal
            // the stored value.
            builder.must(
                    //多字段匹配搜索
                    QueryBuilders.multiMatchQuery(
                            infoSearchVo.getConditions(), "phone.keyword", "name", "cardNo.keyword")
                            .operator(Operator.AND)
                            .type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }

        // An analyzed match on memberCode, unlike the terms queries on memberCode used for the
        // code lists.
        if (StringUtils.isNotBlank(infoSearchVo.getMemberCode())) {
            //会员条码
            builder.filter(QueryBuilders.matchQuery("memberCode", infoSearchVo.getMemberCode()));
        }
        if (!Collections.isEmpty(infoSearchVo.getArea())) {
            //地址
            BoolQueryBuilder areaBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getArea().forEach(area -> {
                // A blank city or 全部 ("all") matches on province alone. A blank or 全部 county
                // matches province plus city. Otherwise all three must match. Each area entry is
                // one OR alternative.
                if (StringUtils.isBlank(area.getCity()) || "全部".equals(area.getCity())) {
                    areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders
                            .matchQuery("province", area.getProvince()).operator(Operator.AND)));
                } else {
                    if (StringUtils.isBlank(area.getCounty()) || "全部".equals(area.getCounty())) {
                        areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders
                                .matchQuery("province", area.getProvince()).operator(Operator.AND)).
                                filter(QueryBuilders.matchQuery("city", area.getCity()).operator(Operator.AND)));
                    } else {
                        areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders
                                .matchQuery("province", area.getProvince()).operator(Operator.AND))
                                .filter(QueryBuilders.matchQuery("city", area.getCity()).operator(Operator.AND)).
                                        filter(QueryBuilders.matchQuery("county", area.getCounty()).operator(Operator.AND)));
                    }
                }
            });
            // The area entries are ORed, so a member in any selected area passes.
            builder.filter(areaBuilder);
        }
        //性别
        if (null != infoSearchVo.getGender()) {
            // termQuery is the exact-term helper below. The gender number is compared as text, so
            // 1 is searched as "1".
            builder.filter(termQuery("gender", infoSearchVo.getGender().toString()));
        }
        //生日
        if (!Collections.isEmpty(infoSearchVo.getBirthdayMD())) {
            BoolQueryBuilder birthdayMdBuilder = QueryBuilders.boolQuery();
            // Month-day bounds are compared as keyword strings, so zeroFill pads single-digit
            // values: "3" becomes "03" and sorts before "12" as intended. Each range is one OR
            // alternative with both ends inclusive.
            infoSearchVo.getBirthdayMD().stream().forEach(birthdayMd ->
                    birthdayMdBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
                            .includeLower(true).includeUpper(true)
                            .gte(zeroFill(birthdayMd.getMin())).lte(zeroFill(birthdayMd.getMax())))
            );
            builder.must(birthdayMdBuilder);
        }
        //宝宝生日
        if (!Collections.isEmpty(infoSearchVo.getBabyBirthdayMD())) {
            BoolQueryBuilder babyBirthdayMdBuilder = QueryBuilders.boolQuery();
            // Same month-day ranges on babyBirthdayMd, a field used without a .keyword suffix.
            infoSearchVo.getBabyBirthdayMD().stream().forEach(babyBirthdayMd ->
                    babyBirthdayMdBuilder.should(QueryBuilders.rangeQuery("babyBirthdayMd")
                            .includeLower(true).includeUpper(true)
                            .gte(zeroFill(babyBirthdayMd.getMin())).lte(zeroFill(babyBirthdayMd.getMax())))
            );
            builder.must(babyBirthdayMdBuilder);
        }
        //年龄
        if (!Collections.isEmpty(infoSearchVo.getAge())) {
            BoolQueryBuilder ageBuilder = QueryBuilders.boolQuery();
            // The bounds swap sides. The maximum age sets the earliest allowed birthday (gte) and
            // the minimum age the latest (lte), because older members were born earlier. Both
            // values go through Integer.parseInt, so a non-numeric age throws
            // NumberFormatException out of the search.
            infoSearchVo.getAge().stream().forEach(age ->
                    ageBuilder.should(QueryBuilders.rangeQuery("birthday")
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .gte(dateFormat(DateUtil.getAgeLast(Integer.parseInt(age.getMax()))))
                            .lte(dateFormat(DateUtil.getAgeFirst(Integer.parseInt(age.getMin())))))
            );
            builder.filter(ageBuilder);
        }
        //储值余额
        if (!Collections.isEmpty(infoSearchVo.getBalance())) {
            BoolQueryBuilder balanceBuilder = QueryBuilders.boolQuery();
            // Inclusive balance ranges, ORed across entries. A null min or max leaves that side of
            // the range open.
            infoSearchVo.getBalance().stream().forEach(balance ->
                    balanceBuilder.should(QueryBuilders.rangeQuery("balance")
                            .includeLower(true).includeUpper(true)
                            .gte(balance.getMin()).lte(balance.getMax()))
            );
            builder.filter(balanceBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getLevelID())) {
            //等级，满足其中任一等级即可
            BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
            // Each level id is a should clause inside the filter, so any listed level is enough.
            infoSearchVo.getLevelID().forEach(level -> levelBuilder
                    .should(QueryBuilders.matchQuery("levelId", level)));
            builder.filter(levelBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getLabelsID())) {
            //标签
            BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
            // Any of the listed label ids qualifies a member.
            infoSearchVo.getLabelsID().forEach(label -> labelsBuilder.should(
                    QueryBuilders.matchQuery("labelIds", label)));
            builder.filter(labelsBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getIntegral())) {
            //累计积分
            BoolQueryBuilder integralBuilder = QueryBuilders.boolQuery();
            // Inclusive ranges on countIntegral, ORed across entries.
            infoSearchVo.getIntegral().stream().forEach(integral ->
                    integralBuilder.should(QueryBuilders.rangeQuery("countIntegral")
                            .includeLower(true).includeUpper(true)
                            .gte(integral.getMin()).lte(integral.getMax()))
            );
            builder.filter(integralBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getAboutExpireIntegral())) {
            //即将到期积分
            BoolQueryBuilder aboutExpireIntegralBuilder = QueryBuilders.boolQuery();
            // Inclusive ranges on expiringIntegral, ORed across entries.
            infoSearchVo.getAboutExpireIntegral().stream().forEach(aboutExpireIntegral ->
                    aboutExpireIntegralBuilder.should(QueryBuilders.rangeQuery("expiringIntegral")
                            .includeLower(true).includeUpper(true)
                            .gte(aboutExpireIntegral.getMin()).lte(aboutExpireIntegral.getMax()))
            );
            builder.filter(aboutExpireIntegralBuilder);
        }
        //开卡时间
        if (!Collections.isEmpty(infoSearchVo.getOpenCardTime())) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            // Each entry's getRang() needs at least two elements: start and end as yyyy-MM-dd
            // HH:mm:ss. A blank end makes dateFormat return null, which leaves that side of the
            // range open.
            infoSearchVo.getOpenCardTime().stream().forEach(openCard ->
                    openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .from(dateFormat(openCard.getRang().get(0)))
                            .to(dateFormat(openCard.getRang().get(1))))
            );
            builder.filter(openCardBuilder);
        }
        //开卡时间某月某日到某月某日
        if (StringUtils.isNotBlank(infoSearchVo.getOpenCardDateFrom()) && StringUtils.isNotBlank(infoSearchVo.getOpenCardDateTo())) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            // Used only when both from and to are filled in. Both must be yyyy-MM-dd HH:mm:ss
            // strings, because dateFormat parses them with that pattern.
            openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                    .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                    .from(dateFormat(infoSearchVo.getOpenCardDateFrom()))
                    .to(dateFormat(infoSearchVo.getOpenCardDateTo())));
            builder.filter(openCardBuilder);
        }
        //绑卡时间
        if (!Collections.isEmpty(infoSearchVo.getBindCardTime())) {
            //绑卡时间需要同时有卡号，不为空
            builder.must(QueryBuilders.matchQuery("cardStatus", CardStatusEnum.ALREADY_BIND_CARD.getCode()));
            // Bind-time ranges are ORed, and the cardStatus clause above additionally requires a
            // bound card.
            BoolQueryBuilder bindCardBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBindCardTime().stream().forEach(bindCard ->
                    bindCardBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .from(dateFormat(bindCard.getRang().get(0)))
                            .to(dateFormat(bindCard.getRang().get(1))))
            );
            builder.filter(bindCardBuilder);
        }
        if (null != infoSearchVo.getFocus() && 0 != infoSearchVo.getFocus()) {
            //关注公众号
            if (1 == infoSearchVo.getFocus()) {
                // Focus 1 selects members with no focus field. 2 and 3 compare the value as text.
                // Other non-zero values add nothing.
                builder.mustNot(QueryBuilders.existsQuery("focus"));
            }
            if (2 == infoSearchVo.getFocus() || 3 == infoSearchVo.getFocus()) {
                builder.must(QueryBuilders.matchQuery("focus", infoSearchVo.getFocus().toString()));
            }

        }
        if (null != infoSearchVo.getFocusPublic() && 0 != infoSearchVo.getFocusPublic()) {
            //关注公众号
            // 1-未关注；2-已关注
            BoolQueryBuilder publicBuilder = QueryBuilders.boolQuery();
            // FocusPublic 2 requires focus "2". Any other non-zero value excludes members whose
            // focus is "2", so members without the field also pass. publicBuilder stays empty and
            // matches everything.
            if (2 == infoSearchVo.getFocusPublic()) {
                builder.must(QueryBuilders.matchQuery("focus", infoSearchVo.getFocusPublic().toString()));
            } else {
                builder.mustNot(QueryBuilders.matchQuery("focus", "2"));
            }

            builder.filter(publicBuilder);
        }

        if (null != infoSearchVo.getCardStatus() && 0 != infoSearchVo.getCardStatus()) {
            //绑卡
            //数据库里1有，2未有
            String cardStatus = "";
            // The request values are mapped onto the opposite stored codes: 1 searches for stored
            // "2" and 2 for stored "1". Any other non-zero value searches for the empty string.
            if (1 == infoSearchVo.getCardStatus()) {
                cardStatus = "2";
            } else if (2 == infoSearchVo.getCardStatus()) {
                cardStatus = "1";
            }

            // A must clause, so it also contributes to scoring, unlike the filter clauses.
            builder.must(QueryBuilders.matchQuery("cardStatus", cardStatus));
        }
        if (null != infoSearchVo.getWxMembers() && 0 != infoSearchVo.getWxMembers()) {
            //微信会员
            builder.must(QueryBuilders.matchQuery("wxMembers", infoSearchVo.getWxMembers().toString()));
        }
        if (null != infoSearchVo.getNewMember() && 0 != infoSearchVo.getNewMember()) {
            //新会员
            builder.must(QueryBuilders.matchQuery("groupNewMember", infoSearchVo.getNewMember().toString()));
        }
        if (null != infoSearchVo.getMemberLiveness() && 0 != infoSearchVo.getMemberLiveness()) {
            //会员活跃度
            builder.must(QueryBuilders.matchQuery("memberLiveness", infoSearchVo.getMemberLiveness().toString()));
        }
        if (null != infoSearchVo.getLabels()) {
            //会员标签
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            // Each inner list is ANDed and the outer lists are ORed. [[A,B],[C]] matches members
            // carrying both A and B, or carrying C.
            infoSearchVo.getLabels().getList().forEach(outer -> {
                BoolQueryBuilder query = QueryBuilders.boolQuery();
                outer.forEach(inner -> {
                    query.must(QueryBuilders.matchQuery("labelIds", inner.getMbrLabelDefId())
                            .operator(Operator.AND));
                });
                labelBuilder.should(query);
            });
            builder.filter(labelBuilder);
        }
        if (infoSearchVo.getLabelNames() != null && !Collections.isEmpty(infoSearchVo.getLabelNames().getList())) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            // A flat list of label ids, any one of which qualifies the member.
            infoSearchVo.getLabelNames().getList().stream().forEach(label ->
                    labelBuilder.should(QueryBuilders.matchQuery("labelIds", label.getMbrLabelDefId())
                            .operator(Operator.AND)));
            builder.filter(labelBuilder);
        }
        if (infoSearchVo.getQaLabels() != null) {
            //问卷标签
            BoolQueryBuilder qaLabelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getQaLabels().getList().forEach(outer -> {
                BoolQueryBuilder query = QueryBuilders.boolQuery();
                // Questionnaire names are matched between pipe characters in audienceName.keyword.
                // Name X matches "...|X|..." but not a longer name that merely contains X without
                // pipes on both sides.
                query.must(QueryBuilders.wildcardQuery("audienceName.keyword", "*|" + outer.getLabelName() + "|*"));
                qaLabelBuilder.should(query);
            });
            builder.filter(qaLabelBuilder);
        }
        //服务导购
        if (null != infoSearchVo.getServiceGuide()) {
            BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceGuide().getList())) {
                //导购id为0时查询服务导购为空的会员
                if (infoSearchVo.getServiceGuide().getList().stream().anyMatch(val -> val.getSysStaffId() == 0)) {
                    // Guide id 0 adds a no-guide alternative. The 0 is also left in the terms list
                    // below, where it does not change which members match.
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                    serviceGuideBuilder.should(nullBuilder);
                }
                // The null check drops null request entries, not null ids inside them.
                List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(x -> x != null).map(guide -> {
                    return (guide.getSysStaffId());
                }).collect(Collectors.toList());
                while (newGuideList != null && newGuideList.size() > 0) {
                    if (newGuideList.size() > 1000) {
                        serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId",
                                newGuideList.subList(0, 1000)));
                        newGuideList = newGuideList.subList(1000, newGuideList.size());
                    } else {
                        serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId",
                                newGuideList.subList(0, newGuideList.size())));
                        newGuideList = null;
                    }
                }
            }
            //是否包含默认导购
            if (infoSearchVo.getServiceGuide().getContainDefaultService() != null
                    && infoSearchVo.getServiceGuide().getContainDefaultService()) {
                MembersSysModel searchSysModel = new MembersSysModel();
                searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                searchSysModel.setBrandId(infoSearchVo.getBrandId());
                MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                // The brand's default open-card guide becomes one more OR alternative, so members
                // served by that guide also match.
                if (membersSysModel != null && membersSysModel.getOpenCardGuideId() != null) {
                    serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                }
            }
            // Added even when the guide list is empty. If no alternative was added,
            // serviceGuideBuilder is empty and matches every member.
            builder.must(serviceGuideBuilder);
        }
        if (null != infoSearchVo.getServiceStore()) {
            BoolQueryBuilder serviceStoreBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceStore().getList())) {
                // Store id 0 means "no service store" and is handled as an extra should clause
                // beside the id chunks.
                List<Long> newStoreList = infoSearchVo.getServiceStore().getList().stream().filter(x -> x != null)
                        .map(SearchStoreRequest::getSysStoreId).collect(Collectors.toList());
                //有0是查询服务门店为空
                if (newStoreList.stream().anyMatch(val -> val == 0)) {
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("serviceStoreId"));
                    serviceStoreBuilder.should(nullBuilder);
                }
                while (newStoreList != null && newStoreList.size() > 0) {
                    if (newStoreList.size() > 1000) {
                        serviceStoreBuilder.should(QueryBuilders.termsQuery("serviceStoreId",
                                newStoreList.subList(0, 1000)));
                        newStoreList = newStoreList.subList(1000, newStoreList.size());
                    } else {
                        serviceStoreBuilder.should(QueryBuilders.termsQuery("serviceStoreId",
                                newStoreList.subList(0, newStoreList.size())));
                        newStoreList = null;
                    }
                }

                // Unlike the service guide, this clause is added only when the store list is
                // non-empty.
                builder.must(serviceStoreBuilder);
            }
        }
        //开卡导购
        if (null != infoSearchVo.getOpenCardGuide()) {
            BoolQueryBuilder openCardGuideBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardGuide().getList())) {
                // Same scheme for the open-card guide: 0 adds a missing-field alternative and the
                // ids are chunked into OR terms.
                List<Long> newGuideList = infoSearchVo.getOpenCardGuide().getList().stream().filter(x -> x != null).map(SearchGuideRequest::getSysStaffId).collect(Collectors.toList());
                //添加0，开卡导购为空时
                if (newGuideList.stream().anyMatch(val -> val == 0)) {
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("openCardGuideId"));
                    openCardGuideBuilder.should(nullBuilder);
                }
                while (newGuideList != null && newGuideList.size() > 0) {
                    if (newGuideList.size() > 1000) {
                        openCardGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId",
                                newGuideList.subList(0, 1000)));
                        newGuideList = newGuideList.subList(1000, newGuideList.size());
                    } else {
                        openCardGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId",
                                newGuideList.subList(0, newGuideList.size())));
                        newGuideList = null;
                    }
                }
                // Added only when the guide list is non-empty.
                builder.must(openCardGuideBuilder);
            }
        }
        //开卡门店
        if (null != infoSearchVo.getOpenCardStore()) {
            BoolQueryBuilder openCardStoreBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardStore().getList())) {
                // Same scheme for the open-card store, with 0 meaning the field is missing.
                List<Long> newStoreList = infoSearchVo.getOpenCardStore().getList().stream().filter(x -> x != null)
                        .map(SearchStoreRequest::getSysStoreId)
                        .collect(Collectors.toList());
                //有0是查询开卡门店为空
                if (newStoreList.stream().anyMatch(val -> val == 0)) {
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("openCardStoreId"));
                    openCardStoreBuilder.should(nullBuilder);
                }
                while (newStoreList != null && newStoreList.size() > 0) {
                    if (newStoreList.size() > 1000) {
                        openCardStoreBuilder.should(QueryBuilders.termsQuery("openCardStoreId",
                                newStoreList.subList(0, 1000)));
                        newStoreList = newStoreList.subList(1000, newStoreList.size());
                    } else {
                        openCardStoreBuilder.should(QueryBuilders.termsQuery("openCardStoreId",
                                newStoreList.subList(0, newStoreList.size())));
                        newStoreList = null;
                    }
                }
                // Added only when the store list is non-empty.
                builder.must(openCardStoreBuilder);
            }
        }
        if (null != infoSearchVo.getCompanyGuideFriends()) {
            BoolQueryBuilder companyGuideFriendsBuilder = QueryBuilders.boolQuery();
            //社群导购好友
            if (!Collections.isEmpty(infoSearchVo.getCompanyGuideFriends().getList())) {
                // Collects guide ids whose friendship lists are searched in companyGuideFriends.
                // Ids are not null-filtered here.
                List<Long> friends = infoSearchVo.getCompanyGuideFriends().getList().stream().
                        map(SearchFriendsRequest::getGuideId)
                        .collect(Collectors.toList());
                while (friends != null && friends.size() > 0) {
                    if (friends.size() > 1000) {
                        companyGuideFriendsBuilder.should(QueryBuilders.termsQuery("companyGuideFriends",
                                friends.subList(0, 1000)));
                        friends = friends.subList(1000, friends.size());
                    } else {
                        companyGuideFriendsBuilder.should(QueryBuilders.termsQuery("companyGuideFriends",
                                friends.subList(0, friends.size())));
                        friends = null;
                    }
                }
                // has true keeps members who are friends of any listed guide, and false excludes
                // them. getHas() is unboxed, so it must not be null.
                if (infoSearchVo.getCompanyGuideFriends().getHas()) {
                    builder.must(companyGuideFriendsBuilder);
                } else {
                    builder.mustNot(companyGuideFriendsBuilder);
                }
            } else {
                // With no guides listed, has only asks whether any companyGuideFriends value
                // exists.
                if (infoSearchVo.getCompanyGuideFriends().getHas()) {
                    //有
                    builder.must(QueryBuilders.existsQuery("companyGuideFriends"));
                } else {
                    //无
                    builder.mustNot(QueryBuilders.existsQuery("companyGuideFriends"));
                }
            }
        }
        //首次购买时间
        if (!Collections.isEmpty(infoSearchVo.getFirstBuyTime())) {
            BoolQueryBuilder firstBuyTimeBuilder = QueryBuilders.boolQuery();
            // Inclusive first-purchase ranges, ORed, each needing a two-element getRang() in
            // yyyy-MM-dd HH:mm:ss form.
            infoSearchVo.getFirstBuyTime().stream().forEach(firstBuyTime ->
                    firstBuyTimeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .from(dateFormat(firstBuyTime.getRang().get(0)))
                            .to(dateFormat(firstBuyTime.getRang().get(1))))
            );
            builder.must(firstBuyTimeBuilder);
        }
        //最后购买时间
        if (!Collections.isEmpty(infoSearchVo.getLastBuyTime())) {
            BoolQueryBuilder lastBuyTimeBuilder = QueryBuilders.boolQuery();
            // Same structure for the last purchase time.
            infoSearchVo.getLastBuyTime().stream().forEach(lastBuyTime ->
                    lastBuyTimeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .from(dateFormat(lastBuyTime.getRang().get(0)))
                            .to(dateFormat(lastBuyTime.getRang().get(1))))
            );
            builder.must(lastBuyTimeBuilder);
        }
        //消费金额
        if (!Collections.isEmpty(infoSearchVo.getConsumeAmount())) {
            //消费金额
            BoolQueryBuilder consumeAmountBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsumeAmount().stream().forEach(consumeAmount -> {
                // The field is chosen by the period value through getPropertyName: "0" gives
                // consumeAmountAll and "3" gives consumeAmount3. Each entry can target a different
                // period, and the entries are ORed.
                consumeAmountBuilder.should(QueryBuilders.rangeQuery(getPropertyName("consumeAmount", consumeAmount.getVal()))
                        .gte(consumeAmount.getMin()).lte(consumeAmount.getMax())
                        .includeLower(true).includeUpper(true));
            });
            builder.must(consumeAmountBuilder);
        }
        //消费次数
        if (!Collections.isEmpty(infoSearchVo.getConsumeNumber())) {
            //消费次数
            BoolQueryBuilder consumeNumberBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsumeNumber().stream().forEach(consumeNumber -> {
                // Consumption count uses the same period suffix and inclusive ranges.
                consumeNumberBuilder.should(QueryBuilders.rangeQuery(getPropertyName("consumeNumber", consumeNumber.getVal()))
                        .gte(consumeNumber.getMin()).lte(consumeNumber.getMax())
                        .includeLower(true).includeUpper(true));
            });
            builder.must(consumeNumberBuilder);
        }
        //退款次数
        if (!Collections.isEmpty(infoSearchVo.getRefundNumber())) {
            //退款次数
            BoolQueryBuilder refundNumberBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getRefundNumber().stream().forEach(refundNumber -> {
                // Refund count uses the same period suffix and inclusive ranges.
                refundNumberBuilder.should(QueryBuilders.rangeQuery(getPropertyName("refundNumber", refundNumber.getVal()))
                        .gte(refundNumber.getMin()).lte(refundNumber.getMax())
                        .includeLower(true).includeUpper(true));
            });
            builder.must(refundNumberBuilder);
        }
        //退款金额
        if (!Collections.isEmpty(infoSearchVo.getRefundAmount())) {
            //退款金额
            BoolQueryBuilder refundAmountBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getRefundAmount().stream().forEach(refundAmount -> {
                // gt and lt set exclusive bounds, but the includeLower(true) and
                // includeUpper(true) calls that follow turn both bounds inclusive again. The range
                // therefore behaves like gte/lte on refundAmount plus the period suffix.
                refundAmountBuilder.should(QueryBuilders.rangeQuery(getPropertyName("refundAmount", refundAmount.getVal()))
                        .gt(refundAmount.getMin()).lt(refundAmount.getMax())
                        .includeLower(true).includeUpper(true));
            });
            builder.must(refundAmountBuilder);
        }
        if (null != infoSearchVo.getPctAmount()) {
            //连带金额
            BoolQueryBuilder pctAmountBuilder = QueryBuilders.boolQuery();
            // A single range rather than a list. As with refund amount, the includeLower and
            // includeUpper calls after gt/lt leave both bounds inclusive.
            pctAmountBuilder.must(QueryBuilders.rangeQuery(getPropertyName("pctAmount", infoSearchVo.getPctAmount().getVal()))
                    .gt(infoSearchVo.getPctAmount().getMin())
                    .lt(infoSearchVo.getPctAmount().getMax())
                    .includeLower(true).includeUpper(true));
            builder.must(pctAmountBuilder);
        }
        if (null != infoSearchVo.getDiscountRate()) {
            //折扣率
            BoolQueryBuilder discountRateBuilder = QueryBuilders.boolQuery();
            // Discount rate follows the same single-range pattern with inclusive bounds.
            discountRateBuilder.must(QueryBuilders.rangeQuery(getPropertyName("discountRate",
                    infoSearchVo.getDiscountRate().getVal()))
                    .gt(infoSearchVo.getDiscountRate().getMin())
                    .lt(infoSearchVo.getDiscountRate().getMax())
                    .includeLower(true).includeUpper(true));
            builder.must(discountRateBuilder);
        }
        if (null != infoSearchVo.getAprNumber()) {
            //件单价
            BoolQueryBuilder aprNumberBuilder = QueryBuilders.boolQuery();
            // The item-price range follows the same pattern.
            aprNumberBuilder.must(QueryBuilders.rangeQuery(getPropertyName("aprNumber", infoSearchVo.getAprNumber().getVal()))
                    .gt(infoSearchVo.getAprNumber().getMin())
                    .lt(infoSearchVo.getAprNumber().getMax())
                    .includeLower(true).includeUpper(true));
            builder.must(aprNumberBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getConsumeChannelFrom())) {
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder channelInnerBuilder = QueryBuilders.boolQuery();
            // The selected channel values are summed into one mask, and the script matches when
            // consumeChannelAllInt shares any bit with it. The sum equals a bitwise OR only for
            // distinct single-bit values: [1,4] gives 5, but [2,2] gives 4 and so tests a
            // different bit.
            IntSummaryStatistics collect = infoSearchVo.getConsumeChannelFrom().stream().collect(Collectors.summarizingInt(l -> l));
            //消费渠道按位与匹配
            ScriptQueryBuilder scriptQuery = QueryBuilders.scriptQuery(new Script("(doc['consumeChannelAllInt'].value & " + collect.getSum() + ") > 0 "));
            channelInnerBuilder.filter(scriptQuery);
            channelBuilder.should(channelInnerBuilder);
            builder.must(channelBuilder);
        }
        //歸屬企業微信
        if (StringUtils.isNotBlank(infoSearchVo.getMemberScope())) {
            // Scope 1 requires a wxUnionId and scope 2 requires it to be missing. Scope 3, or any
            // other value, adds no clause.
            if ("1".equals(infoSearchVo.getMemberScope())) {
                //歸屬微信 wxUnionId 不为空
                builder.must(QueryBuilders.existsQuery("wxUnionId"));
            } else if ("2".equals(infoSearchVo.getMemberScope())) {
                //歸屬非微信
                builder.mustNot(QueryBuilders.existsQuery("wxUnionId"));
            } else if ("3".equals(infoSearchVo.getMemberScope())) {
                //全部，中台不做查询条件
            }
        }
        if (infoSearchVo.getDataIntegrityPercentage() != null) {
            // An exact match on the stored completeness percentage, not a range.
            builder.must(QueryBuilders.matchQuery("dataIntegrityPercentage",
                    infoSearchVo.getDataIntegrityPercentage()));
        }
        //生日当日
        if (null != infoSearchVo.getBirthdayLine()) {
            BoolQueryBuilder birthDayBuilder = QueryBuilders.boolQuery();
            // 0 matches today's MMdd only. N spans from the first day of this month to N days
            // after today, both as MMdd text; a span into the next year takes both ends of the
            // year. The exists clause keeps members without a birthday out.
            if (infoSearchVo.getBirthdayLine() == 0) {
                String nowDate = DateUtil.format(new Date(), "MMdd");
                birthDayBuilder.must(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(nowDate).lte(nowDate));
            } else {
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getBirthdayLine());
                String start = DateUtil.format(firstDate, "MMdd");
                String end = DateUtil.format(endDate, "MMdd");
                if (start.compareTo(end) <= 0) {
                    birthDayBuilder.must(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(start).lte(end));
                } else {
                    birthDayBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(start)).should(QueryBuilders.rangeQuery("birthdayMd.keyword").lte(end));
                }
            }
            builder.must(QueryBuilders.existsQuery("birthdayMd.keyword"));
            builder.must(birthDayBuilder);
        }
        //宝宝生日
        if (null != infoSearchVo.getBabyBirthdayLine()) {
            // Same day-window logic as the birthday block above, applied to babyBirthdayMd. The
            // exists clause likewise drops members without a baby birthday.
            BoolQueryBuilder babyBirthDayBuilder = QueryBuilders.boolQuery();
            if (infoSearchVo.getBabyBirthdayLine() == 0) {
                String nowDate = DateUtil.format(new Date(), "MMdd");
                babyBirthDayBuilder.must(QueryBuilders.rangeQuery("babyBirthdayMd").gte(nowDate).lte(nowDate));
            } else {
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getBabyBirthdayLine());
                String start = DateUtil.format(firstDate, "MMdd");
                String end = DateUtil.format(endDate, "MMdd");
                if (start.compareTo(end) <= 0) {
                    babyBirthDayBuilder.must(QueryBuilders.rangeQuery("babyBirthdayMd").gte(start).lte(end));
                } else {
                    babyBirthDayBuilder.should(QueryBuilders.rangeQuery("babyBirthdayMd").gte(start)).should(QueryBuilders.rangeQuery("babyBirthdayMd").lte(end));
                }
            }
            builder.must(QueryBuilders.existsQuery("babyBirthdayMd"));
            builder.must(babyBirthDayBuilder);
        }
        //入会时间
        if (null != infoSearchVo.getOpenCardTimeLine()) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            // Compared as yyyyMMdd text, which sorts in date order across a year end, so no
            // wrap-around branch is needed, unlike the MMdd windows above. 0 means today only. N
            // runs from the first day of the current month to N days after today.
            if (infoSearchVo.getOpenCardTimeLine() == 0) {
                String nowDate = DateUtil.format(new Date(), "yyyyMMdd");
                openCardBuilder.must(QueryBuilders.rangeQuery("openCardTimeMD").gte(nowDate).lte(nowDate));
            } else {
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getOpenCardTimeLine());
                String start = DateUtil.format(firstDate, "yyyyMMdd");
                String end = DateUtil.format(endDate, "yyyyMMdd");
                openCardBuilder.must(QueryBuilders.rangeQuery("openCardTimeMD").gte(start).lte(end));
            }
            // The exists clause keeps members without openCardTimeMD out even for an open-ended
            // range.
            builder.must(QueryBuilders.existsQuery("openCardTimeMD"));
            builder.filter(openCardBuilder);
        }
        //升级到上个等级的时间
        if (infoSearchVo.getLevelUpTimeNode() != null) {
            // Built per call. SimpleDateFormat is not thread-safe, so it must not be moved into a
            // shared static field. The node is printed as yyyy-MM-dd HH:mm:ss and then rewritten
            // by dateFormat.
            SimpleDateFormat sd = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
            BoolQueryBuilder levelUpTimeBuilder = QueryBuilders.boolQuery();
            //同时包含上一次升级时间为空的情况
            BoolQueryBuilder existsBuilder = QueryBuilders.boolQuery();
            existsBuilder.mustNot(QueryBuilders.existsQuery("levelUpTime"));
            levelUpTimeBuilder.should(existsBuilder);
            // Matches members whose levelUpTime is at or before the node, or who have no
            // levelUpTime at all. The range has only an upper bound.
            levelUpTimeBuilder.should(QueryBuilders.rangeQuery("levelUpTime")
                    .includeLower(true).includeUpper(true)
                    .timeZone(ASIA_SHANGHAI)
                     .to(dateFormat(sd.format(infoSearchVo.getLevelUpTimeNode()))));
            log.info("levelUpTime fhe:{}", infoSearchVo.getLevelUpTimeNode());
            builder.filter(levelUpTimeBuilder);
        }
        //升降级报表
        if (infoSearchVo.getCreateTimeNode() != null) {
            SimpleDateFormat sd = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
            // Keeps members created at or before the node. The range has no lower bound.
            builder.must(QueryBuilders.rangeQuery("createDate")
                    .includeLower(true).includeUpper(true)
                    .timeZone(ASIA_SHANGHAI)
                    .to(dateFormat(sd.format(infoSearchVo.getCreateTimeNode()))));
        }
        //1-已下发；0-未下发
        if (null != infoSearchVo.getDistributionState()) {
            // 1 selects distributed members. Any other non-null value selects the false state.
            builder.filter(QueryBuilders.matchQuery("distributionState", infoSearchVo.getDistributionState() == 1));
        }
        //储值渠道下发时间
        if (null != infoSearchVo.getCreateStartTime() && null != infoSearchVo.getCreateEndTime()) {
            BoolQueryBuilder createTimeBuilder = QueryBuilders.boolQuery();
            // Applied only when both ends are present. Each end must be a yyyy-MM-dd HH:mm:ss
            // string for dateFormat.
            createTimeBuilder.must(QueryBuilders.rangeQuery("distributionCreateTime")
                    .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                    .from(dateFormat(infoSearchVo.getCreateStartTime()))
                    .to(dateFormat(infoSearchVo.getCreateEndTime()))
            );
            builder.filter(createTimeBuilder);
        }
        if (null != infoSearchVo.getModifiedStartTime() && null != infoSearchVo.getModifiedEndTime()) {
            //储值渠道修改时间
            BoolQueryBuilder modifiedTimeBuilder = QueryBuilders.boolQuery();
            // Modification-time window on the same terms as the creation window.
            modifiedTimeBuilder.must(QueryBuilders.rangeQuery("distributionModifiedTime")
                    .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                    .from(dateFormat(infoSearchVo.getModifiedStartTime()))
                    .to(dateFormat(infoSearchVo.getModifiedEndTime()))
            );
            builder.filter(modifiedTimeBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getExtendValue())) {
            //扩展项问题，包括时间跟文本
            BoolQueryBuilder extendBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getExtendValue().stream().forEach(extend -> {
                if (!Collections.isEmpty(extend.getVal())) {
                    // A text extension matches the pattern code:...value...:code inside
                    // textProperty. For code c1 and value x the pattern is *c1:*x*:c1*. Each value
                    // is a separate OR alternative.
                    extend.getVal().stream().forEach(val ->
                            //文本扩展项按 code:值:code 的格式模糊匹配
                            extendBuilder.should(QueryBuilders.wildcardQuery("textProperty",
                                    "*" + extend.getCode() + ":*" + val + "*:" + extend.getCode() + "*")));
                } else if (!Collections.isEmpty(extend.getRange())) {
                    // A date extension uses its code as the field name and needs a two-element
                    // range of yyyy-MM-dd HH:mm:ss strings. Entries with neither values nor a
                    // range add nothing.
                    extendBuilder.should(QueryBuilders.rangeQuery(extend.getCode())
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .from(dateFormat(extend.getRange().get(0)))
                            .to(dateFormat(extend.getRange().get(1))));
                }
            });
            builder.filter(extendBuilder);
        }
        //备注模糊搜索
        if (StringUtils.isNotBlank(infoSearchVo.getMemberComment())) {
            // Analyzed matches, so any shared token in the comment or nickname is enough.
            builder.filter(QueryBuilders.matchQuery("memberComment", infoSearchVo.getMemberComment()));
        }
        //微信昵称模糊搜索
        if (StringUtils.isNotBlank(infoSearchVo.getWxNick())) {
            builder.filter(QueryBuilders.matchQuery("wxNick", infoSearchVo.getWxNick()));
        }
        //导购好友搜索
        if (StringUtils.isNotBlank(infoSearchVo.getFriendsConditions())) {
            // As with conditions above, all terms must match within one field. The phone.keyword
            // field only matches when the whole text equals the phone number.
            builder.must(
                    //多字段匹配搜索
                    QueryBuilders.multiMatchQuery(
                            infoSearchVo.getFriendsConditions(),
                            "memberComment", "name", "wxNick", "phone.keyword")
                            .operator(Operator.AND)
                            .type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        if (infoSearchVo.getGenderList() != null) {
            BoolQueryBuilder genderBuilder = QueryBuilders.boolQuery();
            // A non-null but empty list leaves genderBuilder empty, and it then matches
            // everything.
            infoSearchVo.getGenderList().forEach(gender -> genderBuilder.should(QueryBuilders.matchQuery("gender", gender)));
            builder.filter(genderBuilder);
        }
        if (infoSearchVo.getCompanyFriend() != null) {
            //员工好友
            // if 0:非好友，1：是好友
            if (infoSearchVo.getCompanyFriend() == 1) {
                // 1 requires companyFriend 1. Any other value accepts 0 or a missing field.
                builder.filter(QueryBuilders.matchQuery("companyFriend", infoSearchVo.getCompanyFriend()));
            } else {
                BoolQueryBuilder companyFriendBuilder = QueryBuilders.boolQuery();
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("companyFriend"));
                companyFriendBuilder.should(nullBuilder);
                companyFriendBuilder.should(QueryBuilders.matchQuery("companyFriend", 0));
                builder.filter(companyFriendBuilder);
            }
        }

        if (!Collections.isEmpty(infoSearchVo.getProductCodeList())) {
            // Each product code adds its own filter, so a member must hold SKUs of every listed
            // code. The codes are ANDed.
            infoSearchVo.getProductCodeList().forEach(products -> {
                // One RPC per product code. Every SKU of that code is a candidate, and the
                // response's data is read without a null check on the response itself.
                ResponseData<List<SysDimSkuPo>> skuRes1 = sysDimSkuServiceRpc.getSysDimSkuListByPrd(null,
                        null, null, null, products,
                        infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
                List<SysDimSkuPo> skuList1 = skuRes1.getData();

                BoolQueryBuilder skuBuilder1 = QueryBuilders.boolQuery();
                if (skuList1 != null && skuList1.size() > 0) {
                    while (skuList1 != null && skuList1.size() > 0) {
                        if (skuList1.size() > 1000) {
                            skuBuilder1.should(QueryBuilders.termsQuery("skus",
                                    skuList1.subList(0, 1000).stream().map(x -> x.getSkuId()).collect(Collectors.toList())));
                            skuList1 = skuList1.subList(1000, skuList1.size());
                        } else {
                            skuBuilder1.should(QueryBuilders.termsQuery("skus",
                                    skuList1.subList(0, skuList1.size()).stream().map(x -> x.getSkuId()).collect(Collectors.toList())));
                            skuList1 = null;
                        }
                    }
                } else {
                    // When a code has no SKUs, the clause excludes every member that has a
                    // memberCode, so that code's filter matches no member carrying one.
                    skuBuilder1.mustNot(QueryBuilders.existsQuery("memberCode"));
                }
                // Added inside the loop, once per product code.
                builder.filter(skuBuilder1);
            });
        }

        //单品筛选
        if (infoSearchVo.getCata1PrdList() != null ||
                infoSearchVo.getCata2PrdList() != null
                || infoSearchVo.getCata3PrdList() != null
                || infoSearchVo.getSeasonPrdList() != null
                || StringUtils.isNotBlank(infoSearchVo.getProductCode())) {
            List<String> cata1PrdList = null;
            List<String> cata2PrdList = null;
            List<String> cata3PrdList = null;
            List<String> seasonPrdList = null;
            if (infoSearchVo.getCata1PrdList() != null) {
                cata1PrdList = infoSearchVo.getCata1PrdList().getList();
            }
            if (infoSearchVo.getCata2PrdList() != null) {
                cata2PrdList = infoSearchVo.getCata2PrdList().getList();
            }
            if (infoSearchVo.getCata3PrdList() != null) {
                cata3PrdList = infoSearchVo.getCata3PrdList().getList();
            }
            if (infoSearchVo.getSeasonPrdList() != null) {
                seasonPrdList = infoSearchVo.getSeasonPrdList().getList();
            }

            // One combined lookup. Absent category or season lists are passed as null and the
            // single product code as given. The returned SKUs are then chunked into terms clauses
            // on skus.
            ResponseData<List<SysDimSkuPo>> skuRes = sysDimSkuServiceRpc.getSysDimSkuListByPrd(cata1PrdList, cata2PrdList, cata3PrdList, seasonPrdList, infoSearchVo.getProductCode(), infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
            List<SysDimSkuPo> skuList = skuRes.getData();
            BoolQueryBuilder skuBuilder = QueryBuilders.boolQuery();
            if (skuList != null && skuList.size() > 0) {
                while (skuList != null && skuList.size() > 0) {
                    if (skuList.size() > 1000) {
                        skuBuilder.should(QueryBuilders.termsQuery("skus",
                                skuList.subList(0, 1000).stream().map(x -> x.getSkuId()).collect(Collectors.toList())));
                        skuList = skuList.subList(1000, skuList.size());
                    } else {
                        skuBuilder.should(QueryBuilders.termsQuery("skus",
                                skuList.subList(0, skuList.size()).stream().map(x -> x.getSkuId()).collect(Collectors.toList())));
                        skuList = null;
                    }
                }
            } else {
                // The same no-SKU placeholder as for the product code list.
                skuBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            }
            builder.filter(skuBuilder);
        }

        //渠道码归属渠道
        if (null != infoSearchVo.getQrCodeChannel()) {
            BoolQueryBuilder qrCodeChannelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getQrCodeChannel().getList())) {
                infoSearchVo.getQrCodeChannel().getList().stream().forEach(qrCodeChannel -> {
                    if (qrCodeChannel.getChannel() != null) {
                        // Channel 0 selects members without a channel. A null channel is skipped.
                        // Other values must equal the stored channel.
                        if (0 != qrCodeChannel.getChannel()) {
                            qrCodeChannelBuilder.should(QueryBuilders.termQuery("channel", qrCodeChannel.getChannel()));
                        } else {
                            BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                            nullBuilder.mustNot(QueryBuilders.existsQuery("channel"));
                            qrCodeChannelBuilder.should(nullBuilder);
                        }

                    }
                });
                // Added only for a non-empty list. If every entry had a null channel, the builder
                // is empty and matches everything.
                builder.must(qrCodeChannelBuilder);
            }
        }

        //开卡时间
        if (infoSearchVo.getOpenCardTimeFrom() != null) {
            SimpleDateFormat sd = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
            BoolQueryBuilder openCardTimeBuilder = QueryBuilders.boolQuery();
            // The value bounds openCardTime from above only, inclusive, after a yyyy-MM-dd
            // HH:mm:ss round trip through dateFormat.
            openCardTimeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                    .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                    .to(dateFormat(sd.format(infoSearchVo.getOpenCardTimeFrom()))));
            log.info("openCardTime search:{}", infoSearchVo.getOpenCardTimeFrom());
            builder.filter(openCardTimeBuilder);

            // Excludes members with no openCardTime, which the open lower side of the range would
            // otherwise not decide.
            builder.must(QueryBuilders.existsQuery("openCardTime"));
        }

        //生日范围search
        if (infoSearchVo.getBirthdayMdRange() != null) {
            BoolQueryBuilder birthdayMdRangeBuilder = QueryBuilders.boolQuery();
            // Type 1 compares padded month-day strings. Type 2 compares the full birthday against
            // day offsets from today. Any other type leaves the builder empty, and the must clause
            // then matches everything.
            if (infoSearchVo.getBirthdayMdRange().getType() == 1) {
                infoSearchVo.getBirthdayMdRange().getRange().stream().forEach(birthdayMd ->
                        birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
                                .includeLower(true).includeUpper(true)
                                .gte(zeroFill(birthdayMd.getMin())).lte(zeroFill(birthdayMd.getMax())))
                );
            } else if (infoSearchVo.getBirthdayMdRange().getType() == 2) {
                // min and max are day offsets parsed with Integer.parseInt. The window runs from
                // the start of today plus min days to the end of today plus max days. Offsets -7
                // and 0 cover the last seven days through the end of today.
                SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
                //起始取当天00:00:00，结束取当天23:59:59
                infoSearchVo.getBirthdayMdRange().getRange().stream().forEach(range ->
                        birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthday")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(range.getMin()))) + " 00:00:00"))
                                .to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(range.getMax()))) + " 23:59:59")))
                );
            }
            builder.must(birthdayMdRangeBuilder);
        }
        //入会时间范围search
        if (infoSearchVo.getOpenCardTimeRange() != null) {
            BoolQueryBuilder openCardRangeBuilder = QueryBuilders.boolQuery();
            // Type 1 takes literal yyyy-MM-dd HH:mm:ss bounds from getRang(). Type 2 reads both
            // elements as day offsets from today, giving whole-day bounds as in the birthday
            // range.
            if (infoSearchVo.getOpenCardTimeRange().getType() == 1) {
                infoSearchVo.getOpenCardTimeRange().getData().stream().forEach(openCard ->
                        openCardRangeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(openCard.getRang().get(0)))
                                .to(dateFormat(openCard.getRang().get(1))))
                );
            } else if (infoSearchVo.getOpenCardTimeRange().getType() == 2) {
                SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
                infoSearchVo.getOpenCardTimeRange().getData().stream().forEach(openCard ->
                        openCardRangeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(openCard.getRang().get(0)))) + " 00:00:00"))
                                .to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(openCard.getRang().get(1)))) + " 23:59:59")))
                );
            }
            builder.filter(openCardRangeBuilder);
        }
        //绑卡时间范围search
        if (infoSearchVo.getBindCardTimeRange() != null) {
            //绑卡时间需要有卡号，不为空
            builder.must(QueryBuilders.matchQuery("cardStatus", CardStatusEnum.ALREADY_BIND_CARD.getCode()));
            BoolQueryBuilder bindCardRangeBuilder = QueryBuilders.boolQuery();
            // The cardStatus clause above applies to every type, so only bound cards can match.
            // Type 1 and type 2 build the window as in the open-card range.
            if (infoSearchVo.getBindCardTimeRange().getType() == 1) {
                infoSearchVo.getBindCardTimeRange().getData().stream().forEach(bindCard ->
                        bindCardRangeBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(bindCard.getRang().get(0)))
                                .to(dateFormat(bindCard.getRang().get(1))))
                );
            } else if (infoSearchVo.getBindCardTimeRange().getType() == 2) {
                SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
                infoSearchVo.getBindCardTimeRange().getData().stream().forEach(bindCard ->
                        bindCardRangeBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(bindCard.getRang().get(0)))) + " 00:00:00"))
                                .to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(bindCard.getRang().get(1)))) + " 23:59:59")))
                );
            }
            builder.filter(bindCardRangeBuilder);
        }
        //首次购买商品时间范围search
        if (infoSearchVo.getFirstBuyTimeRange() != null) {
            BoolQueryBuilder firstBuyRangeBuilder = QueryBuilders.boolQuery();
            // First purchase time follows the open-card range scheme: literal bounds for type 1,
            // day offsets from today for type 2.
            if (infoSearchVo.getFirstBuyTimeRange().getType() == 1) {
                infoSearchVo.getFirstBuyTimeRange().getData().stream().forEach(firstBuy ->
                        firstBuyRangeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(firstBuy.getRang().get(0)))
                                .to(dateFormat(firstBuy.getRang().get(1)))
                        ));
            } else if (infoSearchVo.getFirstBuyTimeRange().getType() == 2) {
                SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
                infoSearchVo.getFirstBuyTimeRange().getData().stream().forEach(firstBuy ->
                        firstBuyRangeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(firstBuy.getRang().get(0)))) + " 00:00:00"))
                                .to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(firstBuy.getRang().get(1)))) + " 23:59:59"))
                        ));
            }
            builder.filter(firstBuyRangeBuilder);
        }
        //最后购买商品时间范围search
        if (infoSearchVo.getLastBuyTimeRange() != null) {
            BoolQueryBuilder lastBuyRangeBuilder = QueryBuilders.boolQuery();
            // Last purchase time uses the same two range types.
            if (infoSearchVo.getLastBuyTimeRange().getType() == 1) {
                infoSearchVo.getLastBuyTimeRange().getData().stream().forEach(lastBuy ->
                        lastBuyRangeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(lastBuy.getRang().get(0)))
                                .to(dateFormat(lastBuy.getRang().get(1)))
                        ));
            } else if (infoSearchVo.getLastBuyTimeRange().getType() == 2) {
                SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
                infoSearchVo.getLastBuyTimeRange().getData().stream().forEach(lastBuy ->
                        lastBuyRangeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
                                .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                                .from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(lastBuy.getRang().get(0)))) + " 00:00:00"))
                                .to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(),
                                        Integer.parseInt(lastBuy.getRang().get(1)))) + " 23:59:59"))
                        ));
            }
            builder.filter(lastBuyRangeBuilder);
        }
        //商品code多个条件
        if (!Collections.isEmpty(infoSearchVo.getProductCodes())) {
            BoolQueryBuilder productcodesBuilder = QueryBuilders.boolQuery();
            // Each inner list is one alternative in which every product code must be matched
            // through its SKUs. [[A,B],[C]] accepts members with SKUs of both A and B, or of C.
            infoSearchVo.getProductCodes().stream().forEach(productCodes -> {
                if (!Collections.isEmpty(productCodes)) {
                    BoolQueryBuilder productcodeBuilder = QueryBuilders.boolQuery();
                    productCodes.stream().forEach(productCode -> {
                        ResponseData<List<SysDimSkuPo>> skuRes1 = sysDimSkuServiceRpc.getSysDimSkuListByPrd(null,
                                null, null, null, productCode,
                                infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
                        List<SysDimSkuPo> skuList1 = skuRes1.getData();

                        BoolQueryBuilder skuBuilder1 = QueryBuilders.boolQuery();
                        if (skuList1 != null && skuList1.size() > 0) {
                            while (skuList1 != null && skuList1.size() > 0) {
                                if (skuList1.size() > 1000) {
                                    skuBuilder1.should(QueryBuilders.termsQuery("skus",
                                            skuList1.subList(0, 1000).stream().map(x -> x.getSkuId()).collect(Collectors.toList())));
                                    skuList1 = skuList1.subList(1000, skuList1.size());
                                } else {
                                    skuBuilder1.should(QueryBuilders.termsQuery("skus",
                                            skuList1.subList(0, skuList1.size()).stream().map(x -> x.getSkuId()).collect(Collectors.toList())));
                                    skuList1 = null;
                                }
                            }
                        } else {
                            skuBuilder1.mustNot(QueryBuilders.existsQuery("memberCode"));
                        }
                        // Every code in the inner list is a must clause, which gives the AND
                        // inside one alternative.
                        productcodeBuilder.must(skuBuilder1);
                    });
                    productcodesBuilder.should(productcodeBuilder);
                }
            });
            builder.must(productcodesBuilder);
        }

        //商品分类名称
        if (!Collections.isEmpty(infoSearchVo.getCategories())) {
            BoolQueryBuilder categoriesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getCategories().stream().forEach(categories -> {
                if (!Collections.isEmpty(categories)) {
                    BoolQueryBuilder categoryBuilder = QueryBuilders.boolQuery();
                    categories.stream().forEach(category -> {
                        // Levels 1 to 3 select skuCate1s, skuCate2s or skuCate3s as a
                        // contains-wildcard. Any other level adds nothing to the group.
                        switch (category.getLevel()) {
                            case 1:
                                categoryBuilder.must(QueryBuilders.wildcardQuery("skuCate1s",
                                        "*" + category.getName() + "*"));
                                break;
                            case 2:
                                categoryBuilder.must(QueryBuilders.wildcardQuery("skuCate2s",
                                        "*" + category.getName() + "*"));
                                break;
                            case 3:
                                categoryBuilder.must(QueryBuilders.wildcardQuery("skuCate3s",
                                        "*" + category.getName() + "*"));
                                break;
                            default:
                                break;
                        }
                        // Each category adds the group's builder to the outer OR. Every name added
                        // so far must match within the group.
                        categoriesBuilder.should(categoryBuilder);
                    });
                }
            });
            builder.must(categoriesBuilder);
        }

        //规格值 规格值是规格名称的子级
        if (!Collections.isEmpty(infoSearchVo.getSpecs())) {
            BoolQueryBuilder specsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getSpecs().stream().forEach(specs -> {
                if (!Collections.isEmpty(specs)) {
                    BoolQueryBuilder specBuilder = QueryBuilders.boolQuery();
                    // Every spec name in a group must appear, as a contains-wildcard, somewhere in
                    // skuSpces.keyword. The groups are ORed.
                    specs.stream().forEach(spec ->
                            specBuilder.must(QueryBuilders.wildcardQuery("skuSpces.keyword",
                                    "*" + spec.getName() + "*"))
                    );
                    specsBuilder.should(specBuilder);
                }
            });
            builder.must(specsBuilder);
        }
        //属性值
        if (!Collections.isEmpty(infoSearchVo.getProperties())) {
            BoolQueryBuilder propertiesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getProperties().stream().forEach(properties -> {
                if (!Collections.isEmpty(properties)) {
                    BoolQueryBuilder propertyBuilder = QueryBuilders.boolQuery();
                    // Property values follow the same rule: AND within a group, OR across groups.
                    properties.stream().forEach(property ->
                            propertyBuilder.must(QueryBuilders.wildcardQuery("skuPropertyValues.keyword",
                                    "*" + property.getName() + "*"))
                    );
                    propertiesBuilder.should(propertyBuilder);
                }
            });
            builder.must(propertiesBuilder);
        }

        //开卡时间起始终止
        if (!Collections.isEmpty(infoSearchVo.getOpenCardTimeSection())) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getOpenCardTimeSection().stream().forEach(openCardTime -> {
                // The upper bound is exclusive here, giving a half-open window from-inclusive,
                // to-exclusive. A null from or to leaves that side open.
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("openCardTime")
                        .includeLower(true).includeUpper(false).timeZone(ASIA_SHANGHAI);
                if (openCardTime.getFrom() != null) {
                    rangeQueryBuilder.
                            from(dateFormat(DateUtil.format(openCardTime.getFrom(), YYYY_MM_DD_HH_MM_SS)));
                }
                if (openCardTime.getTo() != null) {
                    rangeQueryBuilder.
                            to(dateFormat(DateUtil.format(openCardTime.getTo(), YYYY_MM_DD_HH_MM_SS)));
                }
                openCardBuilder.should(rangeQueryBuilder);
            });
            builder.filter(openCardBuilder);
        }

        //升级时间
        if (!Collections.isEmpty(infoSearchVo.getUpgradeTimeSection())) {
            BoolQueryBuilder upgradeTimeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getUpgradeTimeSection().stream().forEach(upgradeTime -> {
                // Upgrade windows are inclusive on both ends. A null end leaves that side open.
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("upgradeDate")
                        .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI);
                if (upgradeTime.getFrom() != null) {
                    rangeQueryBuilder.
                            from(dateFormat(DateUtil.format(upgradeTime.getFrom(), YYYY_MM_DD_HH_MM_SS)));
                }
                if (upgradeTime.getTo() != null) {
                    rangeQueryBuilder.
                            to(dateFormat(DateUtil.format(upgradeTime.getTo(), YYYY_MM_DD_HH_MM_SS)));
                }
                upgradeTimeBuilder.should(rangeQueryBuilder);
            });
            // Members without an upgradeDate also pass, as one more OR alternative.
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            boolQueryBuilder.mustNot(QueryBuilders.existsQuery("upgradeDate"));
            upgradeTimeBuilder.should(boolQueryBuilder);
            builder.filter(upgradeTimeBuilder);
        }
        //升级某个等级的时间
        if (!Collections.isEmpty(infoSearchVo.getLevelUpTimeSection())) {
            BoolQueryBuilder levelUpTimeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLevelUpTimeSection().stream().forEach(levelUpTime -> {
                // Same inclusive window on levelUpTime, again also admitting members without the
                // field.
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("levelUpTime")
                        .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI);
                if (levelUpTime.getFrom() != null) {
                    rangeQueryBuilder.
                            from(dateFormat(DateUtil.format(levelUpTime.getFrom(), YYYY_MM_DD_HH_MM_SS)));
                }
                if (levelUpTime.getTo() != null) {
                    rangeQueryBuilder.
                            to(dateFormat(DateUtil.format(levelUpTime.getTo(), YYYY_MM_DD_HH_MM_SS)));
                }
                levelUpTimeBuilder.should(rangeQueryBuilder);
            });
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            boolQueryBuilder.mustNot(QueryBuilders.existsQuery("levelUpTime"));
            levelUpTimeBuilder.should(boolQueryBuilder);
            builder.filter(levelUpTimeBuilder);
        }
        //下降时间
        if (!Collections.isEmpty(infoSearchVo.getDownGradeTimeSection())) {
            BoolQueryBuilder downGradeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getDownGradeTimeSection().stream().forEach(downGradeTime -> {
                // Same window for downgradeDate, also admitting members without the field.
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("downgradeDate")
                        .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI);
                if (downGradeTime.getFrom() != null) {
                    rangeQueryBuilder.
                            from(dateFormat(DateUtil.format(downGradeTime.getFrom(), YYYY_MM_DD_HH_MM_SS)));
                }
                if (downGradeTime.getTo() != null) {
                    rangeQueryBuilder.
                            to(dateFormat(DateUtil.format(downGradeTime.getTo(), YYYY_MM_DD_HH_MM_SS)));
                }
                downGradeBuilder.should(rangeQueryBuilder);
            });
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            boolQueryBuilder.mustNot(QueryBuilders.existsQuery("downgradeDate"));
            downGradeBuilder.should(boolQueryBuilder);
            builder.filter(downGradeBuilder);
        }
        //下降某个等级的时间
        if (!Collections.isEmpty(infoSearchVo.getLevelDownTimeSection())) {
            BoolQueryBuilder levelDownBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLevelDownTimeSection().stream().forEach(levelDownTime -> {
                // Same window for levelDownTime, also admitting members without the field.
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("levelDownTime")
                        .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI);
                if (levelDownTime.getFrom() != null) {
                    rangeQueryBuilder.
                            from(dateFormat(DateUtil.format(levelDownTime.getFrom(), YYYY_MM_DD_HH_MM_SS)));
                }
                if (levelDownTime.getTo() != null) {
                    rangeQueryBuilder.
                            to(dateFormat(DateUtil.format(levelDownTime.getTo(), YYYY_MM_DD_HH_MM_SS)));
                }
                levelDownBuilder.should(rangeQueryBuilder);
            });
            BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
            boolQueryBuilder.mustNot(QueryBuilders.existsQuery("levelDownTime"));
            levelDownBuilder.should(boolQueryBuilder);
            builder.filter(levelDownBuilder);
        }
        if (!Collections.isEmpty(infoSearchVo.getConsume2LevelCombinationSearches())) {
            BoolQueryBuilder combinationBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsume2LevelCombinationSearches().stream().forEach(consumer -> {
                BoolQueryBuilder mustBuilder = QueryBuilders.boolQuery();
                // Each entry pairs a level with a spending cap: the member must be at that level
                // and below the cap for the chosen period.
                mustBuilder.must(QueryBuilders.matchQuery("levelId", consumer.getLevelId()));
                // Period 0 uses consumeAmountAll and 3, 6, 9 or 12 use the matching suffix. Any
                // other period keeps only the level check.
                switch (consumer.getMonth()) {
                    case 0:
                        // lt is called after includeUpper(true) and sets the upper bound
                        // exclusive, so a price of 500 means spending strictly below 500. There is
                        // no lower bound.
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmountAll").
                                includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 3:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount3").
                                includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 6:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount6").
                                includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 9:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount9").
                                includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 12:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount12").
                                includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    default:
                        break;
                }
                // The entries are ORed, so a member matching any level-and-cap pair passes.
                combinationBuilder.should(mustBuilder);
            });
            builder.must(combinationBuilder);
        }
        //线上ID
        if (StringUtils.isNotBlank(infoSearchVo.getOnlineOrgCode())) {
            BoolQueryBuilder onlineOrgBuilder = QueryBuilders.boolQuery();
            OnlineOrgStoreInfoRequestVo requestVo = new OnlineOrgStoreInfoRequestVo();
            requestVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
            requestVo.setBrandId(infoSearchVo.getBrandId());
            requestVo.setOnlineOrgCode(infoSearchVo.getOnlineOrgCode());
            // Stores are fetched 1000 per page for the org code.
            requestVo.setPageSize(1000);
            int pageNum = 1;
            // Stops when a call fails or returns no data, or once the page number reaches the
            // reported page count; a count of 0 ends the loop after the first call. Store ids from
            // pages read before a failure are kept.
            while (true) {
                requestVo.setPageNum(pageNum);
                ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> pageInfoResponseData = sysOnlineOrgServcieRpc.queryOnlineOrgStoreList(requestVo);
                if (pageInfoResponseData == null || pageInfoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                        || pageInfoResponseData.getData() == null) {
                    break;
                }
                PageInfo<OnlineOrgStoreInfoResponseVo> pageInfo = pageInfoResponseData.getData();
                List<Long> storeList = pageInfo.getList().stream().filter(store -> store.getSysStoreId() != null)
                        .map(store -> store.getSysStoreId()).collect(Collectors.toList());
                if (!Collections.isEmpty(storeList)) {
                    // Each page's store ids become one terms clause, so a member in any fetched
                    // store matches.
                    onlineOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeList));
                }
                if (pageNum < pageInfo.getPages()) {
                    pageNum++;
                } else {
                    break;
                }
            }
            // With no store ids found, including when the first call fails, no org clause is added
            // and the search is not narrowed. A failed serviceOrg lookup above aborts the search
            // instead.
            if (onlineOrgBuilder.hasClauses()) {
                builder.filter(onlineOrgBuilder);
            }
        }
        //成长值，存在多个数字范围的场景
        if (!Collections.isEmpty(infoSearchVo.getGrowthNum())) {
            BoolQueryBuilder growthBuilder = QueryBuilders.boolQuery();
            // Inclusive growth ranges, ORed across entries. The time zone setting is applied to a
            // numeric range here.
            infoSearchVo.getGrowthNum().stream().forEach(growth ->
                    growthBuilder.should(QueryBuilders.rangeQuery("growthNum")
                            .includeLower(true).includeUpper(true).timeZone(ASIA_SHANGHAI)
                            .gte(growth.getMin()).lte(growth.getMax())));
            builder.filter(growthBuilder);
        }
        //积分开关，值为1时也包含字段不存在的会员
        if(infoSearchVo.getIntegralSwitch()!=null){
            BoolQueryBuilder integralSwitchBuilder = QueryBuilders.boolQuery();
            // Matches the requested value. Value 1 also accepts members with no integralSwitch
            // field.
            integralSwitchBuilder.should(QueryBuilders.matchQuery("integralSwitch",infoSearchVo.getIntegralSwitch()));
            if(infoSearchVo.getIntegralSwitch().equals(1)){
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("integralSwitch"));
                integralSwitchBuilder.should(nullBuilder);
            }
            builder.must(integralSwitchBuilder);
        }
        if(infoSearchVo.getGrowthSwitch()!=null){
            BoolQueryBuilder growthSwitchBuilder = QueryBuilders.boolQuery();
            growthSwitchBuilder.should(QueryBuilders.matchQuery("growthSwitch",infoSearchVo.getGrowthSwitch()));
            // The same rule for growthSwitch: value 1 also accepts members without the field.
            if(infoSearchVo.getGrowthSwitch().equals(1)){
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("growthSwitch"));
                growthSwitchBuilder.should(nullBuilder);
            }
            builder.must(growthSwitchBuilder);
        }
        //会员id多个范围
        if(!Collections.isEmpty(infoSearchVo.getMbrMemberIdRanges())){
            BoolQueryBuilder rangeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getMbrMemberIdRanges().stream().forEach(range -> {
                // The range starts inclusive, but gt below resets the lower bound to exclusive.
                // Min 100 and max 200 therefore cover ids above 100 up to and including 200. A
                // blank side is left open.
                RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("mbrMemberId")
                        .includeLower(true).includeUpper(true);
                 if(StringUtils.isNotBlank(range.getMax())){
                     rangeQueryBuilder.lte(range.getMax());
                 }
                if(StringUtils.isNotBlank(range.getMin())){
                    rangeQueryBuilder.gt(range.getMin());
                }
                rangeBuilder.should(rangeQueryBuilder);
            });
            builder.filter(rangeBuilder);
        }

        if(!Collections.isEmpty(infoSearchVo.getPositiveMemberCodes())){
            BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getPositiveMemberCodes();
            // Positive member codes are chunked into OR terms clauses and must match, so only
            // listed members remain.
            while (memberCodeList!= null && !Collections.isEmpty(memberCodeList)) {
                if (memberCodeList.size() > 1000) {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode",
                            memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode",
                            memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.must(membersBuilder);
        }
        if(!Collections.isEmpty(infoSearchVo.getNegativeMemberCodes())){
            BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getNegativeMemberCodes();
            while (memberCodeList!= null && !Collections.isEmpty(memberCodeList)) {
                if (memberCodeList.size() > 1000) {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode",
                            memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode",
                            memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            // Negative member codes are chunked the same way and excluded.
            builder.mustNot(membersBuilder);
        }
        // Returns the same instance that was passed in, now carrying all the clauses.
        return builder;
    }

    /**
     * @param pojoList:
     * @param sysCompanyId
     * @param brandId:
     * @return List<MemberInfoVo>
     * @throws
     * @Description: 转换前台需要的类型
     */
    protected List<MemberInfoVo> convertVoForMemberfile
    (Long sysCompanyId, Long brandId, List<MembersInfoSearchPojo> pojoList) {
        // Returns an empty list for null or empty hits.
        List<MemberInfoVo> infoVoList = new ArrayList<>();
        if (!Collections.isEmpty(pojoList)) {
            //获取等级
            Map<Long, String> level = memberLevelService.queryLevelMap(brandId);
            //获取服务门店和开卡门店id
            List<Long> serviceStoreIds = pojoList.stream().map(pojo -> pojo.getServiceStoreId())
                    .filter(x -> x != null).collect(Collectors.toList());
            List<Long> openStoreIds = pojoList.stream().map(pojo -> pojo.getOpenCardStoreId())
                    .filter(x -> x != null).collect(Collectors.toList());
            // Service and open-card store ids share one list, so one store lookup covers both. The
            // same id may appear twice.
            serviceStoreIds.addAll(openStoreIds);
            //获取门店
            Map<Long, SysStorePo> storeMap = getStoreList(sysCompanyId, serviceStoreIds);
            //获取导购
            Map<Long, String> staffMap = getGuideList(sysCompanyId,
                    pojoList.stream().map(pojo -> pojo.getServiceGuideId())
                            .filter(x -> x != null).collect(Collectors.toList()));
            // The city and area lookups each repeat the store RPC on service stores only, so
            // open-card stores get no city or area name.
            Map<Long, String> storeCityNameMap = getStoreCityNameList(sysCompanyId,
                    pojoList.stream().map(pojo -> pojo.getServiceStoreId())
                            .filter(x -> x != null).collect(Collectors.toList()));
            Map<Long, String> storeAreaNameMap = getStoreAreaNameList(sysCompanyId,
                    pojoList.stream().map(pojo -> pojo.getServiceStoreId())
                            .filter(x -> x != null).collect(Collectors.toList()));
            // Group data is keyed by service store id.
            Map<Long, SysStoreGroupPo> storeGroupMap = getStoreGroupList(sysCompanyId,
                    pojoList.stream().map(pojo -> pojo.getServiceStoreId())
                            .filter(x -> x != null).collect(Collectors.toList()));
            List<String> memberCodeList = pojoList.stream()
                    .map(MembersInfoSearchPojo::getMemberCode).collect(Collectors.toList());
            // One database query for the whole page, using the first hit's company and brand for
            // every hit.
            List<MemberInfoModel> memberInfoList = memberInfoMapper.findMemberInfoByMemberCodeList(memberCodeList, pojoList.get(0).getSysCompanyId(), pojoList.get(0).getBrandId());
            for (MembersInfoSearchPojo searchPojo : pojoList) {
                // A linear scan per hit. If the database returns two rows with the same code, an
                // arbitrary one of them is used.
                MemberInfoModel memberInfo = memberInfoList.stream().filter(memberInfoModel -> memberInfoModel.getMemberCode().equals(searchPojo.getMemberCode())).findAny().orElse(null);
                if (memberInfo != null) {
                    MemberInfoVo infoVo = new MemberInfoVo();
                    // Copies same-named properties from the hit first. The setters below then
                    // overwrite the store, guide, level and label fields.
                    BeanUtils.copyProperties(searchPojo, infoVo);

                    log.info("获取到的门店：{}", JSON.toJSONString(storeMap));
                    log.info("当前服务门店id:{}", memberInfo.getServiceStoreId());
                    // Store names are looked up by the database row's store ids, not by the ids
                    // stored in the hit.
                    if (storeMap != null && storeMap.get(
                            memberInfo.getServiceStoreId()) != null) {
                        infoVo.setMemberStoreName(storeMap.get(
                                memberInfo.getServiceStoreId()).getStoreName());
                        infoVo.setMemberStoreCode(storeMap.get(
                                memberInfo.getServiceStoreId()).getSysStoreOnlineCode());
                    }
                    if (storeMap != null && storeMap.get(
                            memberInfo.getOpenCardStoreId()) != null) {
                        infoVo.setOpenStoreName(storeMap.get(
                                memberInfo.getOpenCardStoreId()).getStoreName());
                        infoVo.setOpenStoreCode(storeMap.get(
                                memberInfo.getOpenCardStoreId()).getSysStoreOnlineCode());
                    }
                    //空值判断
                    infoVo.setStoreCityName(storeCityNameMap != null ? storeCityNameMap.get(
                            memberInfo.getServiceStoreId()) : null);
                    infoVo.setStoreAreaName(storeAreaNameMap != null ? storeAreaNameMap.get(
                            memberInfo.getServiceStoreId()) : null);
                    infoVo.setMemberGuideName(staffMap != null ? staffMap.get(
                            memberInfo.getServiceGuideId()) : null);
                    infoVo.setMemberStoreGroupCode(
                            storeGroupMap != null ? (storeGroupMap.get(
                                    memberInfo.getServiceStoreId()) != null ? storeGroupMap.get(
                                    memberInfo.getServiceStoreId()).getSysStoreGroupCode() : null) : null);
                    infoVo.setMemberStoreGroupName(storeGroupMap != null ?
                            (storeGroupMap.get(memberInfo.getServiceStoreId()) != null ? storeGroupMap.get(
                                    memberInfo.getServiceStoreId()).getStoreGroupName() : null) : null);
                    // A missing integral total is shown as 0.
                    infoVo.setCountIntegral(memberInfo.getCountIntegral() == null ? 0 : memberInfo.getCountIntegral().intValue());
                    // The level name comes from the hit's levelId through the brand level map. An
                    // unknown level gives null.
                    infoVo.setLevelName(level.get(searchPojo.getLevelId()));
                    // Stored label ids use "-" as a separator and are shown with commas, so "3-7"
                    // becomes "3,7".
                    infoVo.setLabelIds(StringUtils.isNotBlank(memberInfo.getLabelIds()) ?
                            memberInfo.getLabelIds().replaceAll("-", ",") : null);
                    infoVo.setLabelNames(memberInfo.getLabelNames());
                    infoVo.setCardUseStatus(memberInfo.getCardUseStatus());
                    getExtend(searchPojo, infoVo);
                    //1-已下发；0-未下发
                    infoVo.setDistributionState(
                            searchPojo.getDistributionState() != null
                                    && searchPojo.getDistributionState() ? 1 : 0);
                    infoVoList.add(infoVo);
                }
            }
        }

        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return infoVoList;
    }

    /**
     * Converts hits using only Elasticsearch data and one combined store-and-staff name lookup. It
     * does not reload hits from the database, so no hit is dropped.
     */
    protected List<MemberInfoVo> convertVo(Long sysCompanyId, Long brandId, List<MembersInfoSearchPojo> pojoList) {
        List<MemberInfoVo> infoVoList = new ArrayList<>();
        if (!Collections.isEmpty(pojoList)) {
            //获取门店和导购
            ResponseData<List<Map<String, String>>> responseData = getListResponseData(sysCompanyId);
            //获取等级
            Map<Long, String> level = memberLevelService.queryLevelMap(brandId);
            Map<String, String> store = new HashMap<>();
            Map<String, String> guide = new HashMap<>();
            Map<String, String> cityName = new HashMap<>();
            Map<String, String> areaName = new HashMap<>();
            Map<String, String> memberStoreCode = new HashMap<>();
            Map<String, String> memberGuideCode = new HashMap<>();
            // The response's data is read by position: store names, guide names, city names, area
            // names, store codes and guide codes, each keyed by id text. A successful response
            // must carry at least six maps in that order.
            if (null != responseData && responseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
                store = responseData.getData().get(0);
                guide = responseData.getData().get(1);
                cityName = responseData.getData().get(2);
                areaName = responseData.getData().get(3);
                memberStoreCode = responseData.getData().get(4);
                memberGuideCode = responseData.getData().get(5);
            }
            //获取店ids
            List<Long> storeList = Lists.newArrayList();
            // Service store ids only, for the group lookup. Open-card stores get no group data.
            pojoList.stream().forEach(pl -> {
                if (pl.getServiceStoreId() != null) {
                    storeList.add(pl.getServiceStoreId());
                }
            });
            //查询属性分组信息
            Map<Long, SysStoreGroupPo> storeGroupList = getStoreGroupList(sysCompanyId, storeList);
            for (MembersInfoSearchPojo searchPojo : pojoList) {
                MemberInfoVo infoVo = new MemberInfoVo();
                BeanUtils.copyProperties(searchPojo, infoVo);
                // Ids are turned into strings because the name maps are keyed by id text.
                infoVo.setMemberStoreCode(memberStoreCode.get(
                        searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setMemberStoreName(store.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setMemberGuideCode(memberGuideCode.get(
                        searchPojo.getServiceGuideId() == null ? null : searchPojo.getServiceGuideId().toString()));
                infoVo.setMemberGuideName(guide.get(searchPojo.getServiceGuideId() == null ? null : searchPojo.getServiceGuideId().toString()));
                infoVo.setMemberStoreGroupCode(storeGroupList != null ? (storeGroupList.get(searchPojo.getServiceStoreId()) != null ? storeGroupList.get(searchPojo.getServiceStoreId()).getSysStoreGroupCode() : null) : null);
                infoVo.setMemberStoreGroupName(storeGroupList != null ?
                        (storeGroupList.get(searchPojo.getServiceStoreId()) != null ? storeGroupList.get(searchPojo.getServiceStoreId()).getStoreGroupName() : null) : null);
                infoVo.setStoreCityName(cityName.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setStoreAreaName(areaName.get(searchPojo.getServiceStoreId() == null ? null : searchPojo.getServiceStoreId().toString()));
                infoVo.setLevelName(level.get(searchPojo.getLevelId()));
                // Open-card store code and name reuse the service-store maps, keyed by the
                // open-card store id.
                infoVo.setOpenStoreCode(memberStoreCode.get(searchPojo.getOpenCardStoreId() == null ? null : searchPojo.getOpenCardStoreId().toString()));
                infoVo.setOpenStoreName(store.get(searchPojo.getOpenCardStoreId() == null ? null : searchPojo.getOpenCardStoreId().toString()));
                getExtend(searchPojo, infoVo);
                //1-已下发；0-未下发
                infoVo.setDistributionState(searchPojo.getDistributionState() != null && searchPojo.getDistributionState() ? 1 : 0);
                infoVoList.add(infoVo);
            }
        }

        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return infoVoList;
    }

    //将ES中的扩展项数据封装到前台对象中
    protected void getExtend(MembersInfoSearchPojo searchPojo, MemberInfoVo infoVo) {
        // Pairs the j-th code with the j-th value, so there must be at least as many codes as
        // values. StringUtils.split drops empty pieces: "x%%y" gives two values, not three. That
        // is why an empty value is stored as "$" and turned back into null. Codes "a,b" with
        // values "x%$" give a=x and b=null.
        if (StringUtils.isNotBlank(searchPojo.getExtendCode()) && StringUtils.isNotBlank(searchPojo.getExtendValue())) {
            List<ExtendPropertyValueVO> valueVOList = new ArrayList<>();
            String[] codes = StringUtils.split(searchPojo.getExtendCode(), ",");
            String[] values = StringUtils.split(searchPojo.getExtendValue(), "%");
            for (int j = 0; j < values.length; j++) {
                ExtendPropertyValueVO extendPropertyValueVO = new ExtendPropertyValueVO();
                extendPropertyValueVO.setPropertyCode(codes[j]);
                //用$表示值为空
                extendPropertyValueVO.setPropertyValue("$".equals(values[j]) ? null : values[j]);
                valueVOList.add(extendPropertyValueVO);
            }
            infoVo.setExtendPropertyList(valueVOList);
        }
    }

    /**
     * @param sysCompanyId
     * @return ResponseData
     * @Description 获取门店和导购信息
     */
    private ResponseData getListResponseData(Long sysCompanyId) {
        // Returns the RPC response unchanged, so a null or failed response reaches convertVo,
        // which checks the code itself.
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));

        ResponseData responseData = storeServiceRpc.getStoreStaffNameList(sysCompanyId);

        Date endDate = new Date();
        log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
        log.info("invoke center stage search time:{}", (endDate.getTime() - startDate.getTime()) / 1000 + "s");
        return responseData;
    }

    /**
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return Map<Long,SysStorePo>
     * @throws
     * @Description: 获取多个服务门店
     */
    private Map<Long, SysStorePo> getStoreList(Long sysCompanyId, List<Long> sysStoreIdList) {
        // A null or empty id list returns null without calling the RPC. Every caller null-checks
        // the map before use.
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(
                sysStoreIdList);

        // A null response, any non-success code or null data all give null, so a lookup failure
        // leaves the names blank instead of failing the search.
        if (sysStorePoList != null && sysStorePoList.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            Date endDate = new Date();
            log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
            log.info("invoke center stage search time:{}", (endDate.getTime() - startDate.getTime()) / 1000 + "s");
            if (sysStorePoList.getData() == null) {
                return null;
            }
            // Collectors.toMap throws IllegalStateException if the response lists the same store
            // id twice.
            return sysStorePoList.getData().stream().collect(Collectors.toMap(SysStorePo::getSysStoreId,
                    Function.identity()));
        } else {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }
    }

    /**
     * @param sysCompanyId
     * @param sysStaffIdList
     * @return Map<Long,String>
     * @throws
     * @Description: 获取多个服务导购
     */
    private Map<Long, String> getGuideList(Long sysCompanyId, List<Long> sysStaffIdList) {
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysStaffIdList)) {
            return null;
        }
        Date startDate = new Date();
        log.info("invoke center stage convert data current start  time:{}", DateUtil.format(startDate, DateUtil.ymdhmsS));
        ResponseData<List<StaffVo>> staffIdsResponseData = staffServiceRpc.getByStaffIds(
                sysStaffIdList, sysCompanyId);

        if (staffIdsResponseData != null && staffIdsResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            Date endDate = new Date();
            log.info("invoke center stage convert data current end  time:{}", DateUtil.format(endDate, DateUtil.ymdhmsS));
            log.info("invoke center stage search time:{}", (endDate.getTime() - startDate.getTime()) / 1000 + "s");
            if (staffIdsResponseData.getData() == null) {
                return null;
            }
            // toMap throws IllegalStateException on a repeated staff id and NullPointerException
            // on a staff entry with a null name.
            return staffIdsResponseData.getData().stream().collect(
                    Collectors.toMap(SysStaffPo::getSysStaffId, SysStaffPo::getStaffName));
        } else {
            log.error("staffServiceRpc.getByStaffIds失败");
            return null;
        }
    }

    /**
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return Map<Long, String>
     * @throws
     * @Description: 通过多个门店id, 查询城市名称
     */
    private Map<Long, String> getStoreCityNameList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(
                sysStoreIdList);

        if (sysStorePoList != null && sysStorePoList.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            if (sysStorePoList.getData() == null) {
                return null;
            }
            Map<Long, String> mapSysStoreCity = new HashMap<>();

            for (SysStorePo sysStorePo : sysStorePoList.getData()) {

                // A null city becomes an empty string. A repeated store id keeps the last entry.
                mapSysStoreCity.put(sysStorePo.getSysStoreId()
                        , sysStorePo.getCityName() != null ? sysStorePo.getCityName() : "");
            }
            return mapSysStoreCity;
        } else {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }
    }

    /**
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return Map<Long, String>
     * @throws
     * @Description: 通过多个门店id, 查询区域名称
     */
    private Map<Long, String> getStoreAreaNameList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        ResponseData<List<SysStorePo>> sysStorePoList = storeServiceRpc.getIdStoreLists(
                sysStoreIdList);

        if (sysStorePoList != null && sysStorePoList.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            if (sysStorePoList.getData() == null) {
                return null;
            }
            Map<Long, String> mapSysStoreArea = new HashMap<>();

            for (SysStorePo sysStorePo : sysStorePoList.getData()) {
                // Same mapping for area names, with null stored as an empty string.
                mapSysStoreArea.put(sysStorePo.getSysStoreId()
                        , sysStorePo.getAreaName() != null ? sysStorePo.getAreaName() : "");
            }
            return mapSysStoreArea;
        } else {
            log.error("storeServiceRpc.getIdStoreLists失败");
            return null;
        }
    }

    /**
     * @param sysCompanyId
     * @param sysStoreIdList
     * @return Map<Long, SysStoreGroupPo>
     * @throws
     * @Description: 通过门店id, 查询多个属性分组信息
     */
    private Map<Long, SysStoreGroupPo>
    getStoreGroupList(Long sysCompanyId, List<Long> sysStoreIdList) {
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysStoreIdList)) {
            return null;
        }
        // The RPC already returns the map keyed by store id, so it is passed through as is.
        ResponseData<Map<Long, SysStoreGroupPo>> storeGroupLists = storeGroupServiceRpc.getStoreGroupLists(
                sysCompanyId, sysStoreIdList);
        if (storeGroupLists != null && storeGroupLists.getCode() == SysResponseEnum.SUCCESS.getCode()) {

            if (storeGroupLists.getData() == null) {
                return null;
            }
            return storeGroupLists.getData();
        } else {
            log.error("storeGroupServiceRpc.getStoreGroupLists失败");
            return null;
        }
    }

    /**
     * @param str:
     * @return String
     * @throws
     * @Description: yyyy-MM-dd'T'HH:mm:ss.SSS+0800 >>>时间格式
     */
    public static String dateFormat(String str) {
        // A blank input gives null, which the range queries treat as an open bound.
        if (StringUtils.isBlank(str)) {
            return null;
        }
        // Parses yyyy-MM-dd HH:mm:ss and reprints the same instant in the ISO-like pattern with
        // the +0800 text. Any other input shape fails inside DateUtil.parse.
        return DateUtil.format(DateUtil.parse(str, YYYY_MM_DD_HH_MM_SS), YYYY_MM_DD_T_HH_MM_SS_SSS_0800);
    }

    private PageInfo<MemberInfoVo> getPageInfo(List<MemberInfoVo> infoVoList, Page page,
                                               Pageable pageable) {
        // size and pageSize both carry the requested page size, even when fewer rows survived
        // conversion.
        PageInfo<MemberInfoVo> pageInfo = new PageInfo<>();
        pageInfo.setList(infoVoList);
        pageInfo.setSize(pageable.getPageSize());
        pageInfo.setPageSize(pageable.getPageSize());
        // Converts the zero-based Pageable number back to the client's one-based number.
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division: 25 hits with size 10 give (25 + 9) / 10 = 3 pages, and 0 hits give 0.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) /
                pageable.getPageSize());
        pageInfo.setPages(pages);
        return pageInfo;
    }

    private static String[] number = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
            , "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};

    /**
     * Builds the period-specific field name: "0" gives propertyName plus "All", and any other
     * value is appended as is, so consumeNumber with "12" gives consumeNumber12. A null month
     * appends the text "null".
     */
    private static String getPropertyName(String propertyName, String month) {
        //消费金额不限特殊处理
        if ("0".equals(month)) {
            return new StringBuffer(propertyName).append("All").toString();
        }
        for (String s : number) {
            if (s.equals(month)) {
                return new StringBuffer(propertyName).append(month).toString();
            }
        }
        return new StringBuffer(propertyName).append(month).toString();
    }

    /**
     * @param str:
     * @return boolean
     * @throws
     * @Description: 判断是否为数字
     */
    private static boolean isNum(String str) {
        // Expects a non-null string, since the matcher is created directly from it.
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * @param number
     * @return String
     * @throws
     * @Description: 一位数字左边填零 例如 01
     */
    private static String zeroFill(String number) {
        // Pads only a one-character numeric string: "5" becomes "05", while "12", "-5" and "ab"
        // are returned unchanged.
        if (isNum(number) && number.length() == 1) {
            return new StringBuffer().append("0").append(number).toString();
        }
        return number;
    }

    /**
     * @Description: 精确查找
     */
    protected static QueryBuilder termQuery(String key, String value) {
        // An unanalyzed exact-term query, used for the gender filter.
        return QueryBuilders.termQuery(key, value);
    }

    /**
     * @Description: 多个 termQuery
     */
    protected static QueryBuilder termsQuery() {
        return QueryBuilders.termsQuery("name", new String[]{"葫芦580娃", "葫芦3812娃"});
    }

    /**
     * @Description: 模糊查询
     */
    protected static QueryBuilder fuzzyQuery(String key, String value) {
        return QueryBuilders.fuzzyQuery("name", "葫芦3582");
    }

    /**
     * @Description: 词语精准分词查找 如果Match查询包含一个短语，
     * 例如 "葫芦3812娃"，那么查询的时候，ES会根据传入的field的analyzer
     * 将查询的字段进行分词，得到很多个 term，然后根据这些term进行查询，
     * 默认的情况下，只要search_term有一个term能够匹配到，那么就能够返回该条数据
     */
    protected static QueryBuilder matchQuery() {
        return QueryBuilders.matchQuery("name", "葫芦4032娃");
    }

    /**
     * @Description: 以xx开头词进查找
     */
    protected static QueryBuilder prefixQuery() {
        return QueryBuilders.prefixQuery("name", "葫芦31");
    }

    /**
     * @Description: 范围查找
     */
    protected static QueryBuilder rangeQuery() {
        return QueryBuilders.rangeQuery("name").from("葫芦1000娃").to("葫芦3000娃")
                .includeLower(true).includeUpper(false); //左闭右开
    }

    /**
     * @Description: 通配符查询
     */
    protected static QueryBuilder wildcardQuery() {
        return QueryBuilders.wildcardQuery("name", "葫芦*2娃");
    }

    public void testQueryBuilder2() {
        QueryBuilders.boolQuery()
                // must代表逻辑与，should、must_not分别代表逻辑或和逻辑非
                .must(QueryBuilders.termQuery("user", "kimchy"))
                .mustNot(QueryBuilders.termQuery("message", "nihao"))
                .should(QueryBuilders.termQuery("gender", "male"));
    }

    /**
     * @param infoSearchVo:
     * @param model:
     * @param childBuilder:
     * @return void
     * @throws
     * @Description: 组装搜索条件
     */
    public void formatEsQueryBuilder(MembersInfoSearchVo infoSearchVo
            , MbrGroupModel model
            , BoolQueryBuilder childBuilder) {
        // Adds one group model's stored conditions to childBuilder as a must clause, then ANDs
        // them with an OR over the model's child group sets. A model without stored conditions
        // adds nothing.
        BoolQueryBuilder builder = new BoolQueryBuilder();
        MembersInfoSearchVo init = null;
        //获取条件拼接参数
        init = initMemberInfoSearch(infoSearchVo, model);
        if (init != null) {
            //设置父亲
            childBuilder.must(getEsWhere(init, QueryBuilders.boolQuery()));
            //设置孩子
            if (StringUtils.isNotEmpty(model.getChildMbrGroupDefIds())) {
                // Child sets are separated by "|", and each set's models are ANDed into one child
                // alternative.
                List<String> idList = Arrays.asList(model.getChildMbrGroupDefIds().split("\\|"));
                for (String str : idList) {
                    BoolQueryBuilder child = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupService.formatConditions(str);
                    for (MbrGroupModel dto : list) {
                        init = initMemberInfoSearch(infoSearchVo, dto);
                        if (init != null) {
                            // Children with empty conditions are skipped. A set whose children all
                            // lack conditions leaves child empty, and an empty child matches
                            // everything, so such a set does not narrow the OR.
                            child.must(getEsWhere(init, QueryBuilders.boolQuery()));
                        }
                    }
                    builder.should(child);
                }
            }
            // A model with no child ids leaves builder empty, and this must clause then matches
            // everything.
            childBuilder.must(builder);
        }
    }

    /**
     * @param infoSearchVo:
     * @param model:
     * @return com.quatatec.members.facade.es.vo.MembersInfoSearchVo
     * @throws
     * @Description: 获取条件拼接参数
     */
    public MembersInfoSearchVo initMemberInfoSearch(MembersInfoSearchVo infoSearchVo,
                                                    MbrGroupModel model) {
        // Returns null when the stored conditions are empty or exactly "{}", which callers treat
        // as "no conditions for this group".
        MembersInfoSearchVo membersInfoSearchVo = null;
        if (StringUtils.isNotEmpty(model.getConditions()) && !"{}".equals(model.getConditions())) {
            //获取自定义分组的搜索条件
            membersInfoSearchVo = JacksonUtil.json2Objs(model.getConditions(),
                    MembersInfoSearchVo.class);
            // Scope fields are copied from the outer request so that a group's conditions stay
            // within the caller's company, brand, store list and org code.
            membersInfoSearchVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
            //属性门店
            membersInfoSearchVo.setStoreList(infoSearchVo.getStoreList());
            //线上组织code
            membersInfoSearchVo.setOnlineOrgCode(infoSearchVo.getOnlineOrgCode());
            //品牌id
            membersInfoSearchVo.setBrandId(infoSearchVo.getBrandId());
        }
        return membersInfoSearchVo;
    }

    /**
     * @param request:
     * @return java.lang.String
     * @throws
     * @Description: 获取自定义分类搜索ids
     */
    public String formatChildMbrGroupIds(SearchExternalRequest<List<MbrGroupModel>> request) {
        // A null request or an empty outer list yields null, which sends
        // analysisParamForMemberfile down the plain branch.
        if (request == null || org.springframework.util.CollectionUtils.isEmpty(request.getList())) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (List<MbrGroupModel> list : request.getList()) {
            List<Long> ids = list.stream().map(MbrGroupModel::getMbrGroupDefId).collect(Collectors.toList());
            // Ids inside a set are joined with commas and sets with "|". [[1,2],[3]] gives
            // "1,2|3", and a null id becomes an empty piece in the join.
            result.add(org.apache.commons.lang.StringUtils.join(ids, ","));
        }
        return org.springframework.util.CollectionUtils.isEmpty(result) ? null :
                org.apache.commons.lang.StringUtils.join(result, "|");
    }
}
