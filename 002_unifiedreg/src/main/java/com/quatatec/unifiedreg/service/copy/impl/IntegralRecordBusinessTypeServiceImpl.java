package com.quatatec.unifiedreg.service.copy.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePOExample;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.unifiedreg.service.copy.IntegralRecordBusinessTypeService;
import com.quatatec.unifiedreg.service.copy.config.SwitchConfig;
import com.quatatec.unifiedreg.service.copy.mapper.MbrIntegralRecordBusinessTypePOMapper;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
@SuppressWarnings("all")
public class IntegralRecordBusinessTypeServiceImpl implements IntegralRecordBusinessTypeService {
    @Autowired
    private SwitchConfig switchConfig;

    @Autowired
    private MbrIntegralRecordBusinessTypePOMapper mbrIntegralRecordBusinessTypePoMapper;

    //bizvane业务码前缀
    private static final String QUATATEC_BUSINESS_CODE_PREFIX = "quatatec-";
    //缓存key
    private static final String CACHE_KEY_TEMP = "member-IntegralRecordBusinessTypeServiceImpl-findByCode-%s-%S";
    private static final String COMPATIBILITY_KEY_SUFFIX = "-compatibility";
    //积分变更类型转换缓存key前缀
    private String prefixIntegralTypeConvertOnLineToOffline = "prefixIntegralTypeConvert";

    private String prefixIntegralTypeConvertOnLineToOfflineFindByCode = "prefixIntegralTypeConvertfindByCode";

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public String findByQuatatecCode(String quatatecBusinessCode) {
        return findByCodeImpl(quatatecBusinessCode, 0L);
    }

    @Override
    public String findByCode(String businessCode, Long sysCompanyId) {
        // Codes with the "quatatec-" prefix are shared across companies and are always looked up
        // under company 0. A null code throws NullPointerException here.
        if (businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
            return findByCodeImpl(businessCode, 0L);
        } else {
            return findByCodeImpl(businessCode, sysCompanyId);
        }
    }

    @Override
    public IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCode(String businessCode, Long sysCompanyId) {
        // This uses the same routing as findByCode: prefixed codes are resolved under company 0.
        if (businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
            return findIntegralRecordBusinessTypeVoByCodeImpl(businessCode, 0L);
        } else {
            return findIntegralRecordBusinessTypeVoByCodeImpl(businessCode, sysCompanyId);
        }
    }

    /**
     * bizvane积分变更码与bizvane业务码和描述映射通过线上积分变更类型
     * @param sysCompanyId 公司账套 Id
     * @return
     */
    @Override
    public Map<String,String> convertOnLineTypeToOffline(Long sysCompanyId){
        //先从redis拿
        if(CollectionUtil.isEmpty(switchConfig.getIntegralTypeSwitch()) || !switchConfig.getIntegralTypeSwitch().contains(sysCompanyId))
            return null;
        // Only companies listed in the integral type switch get a map. All others, and companies
        // with no rows, get null rather than an empty map. The key has the form
        // "prefixIntegralTypeConvert:<companyId>", the same form
        // standardConvertOnLineTypeToOffline uses for company 0.
        String redisKey = this.prefixIntegralTypeConvertOnLineToOffline+":"+sysCompanyId;
        String integralRecordBusinessTypeVoMapStr = redisTemplate.opsForValue().get(redisKey);
        if(StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)){
            // Map values are the JSON strings of IntegralRecordBusinessTypeVo, not objects, both
            // from the cache and from a fresh build.
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr,Map.class);
        }
        //没有从数据库查
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOS = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
        //过滤校验
        if(CollectionUtil.isEmpty(mbrIntegralRecordBusinessTypePOS))
            return null;
            //转换
        Map<String,String>  integralRecordBusinessTypeVoMap = new HashMap<>();
        mbrIntegralRecordBusinessTypePOS.stream().forEach((mbrIntegralRecordBusinessTypePO)->{
            if(StringUtils.isNotBlank(mbrIntegralRecordBusinessTypePO.getQuatatecCode())){
                // One row may list several comma-separated quatatec codes, and each becomes its own
                // key with the same business code and description. When two rows share a quatatec
                // code, the row read later wins.
                String[] quatatecCodes = StringUtils.split(mbrIntegralRecordBusinessTypePO.getQuatatecCode(),",");
                Stream.of(quatatecCodes).forEach((quatatecCode)->{
                    IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                    integralRecordBusinessTypeVo.setQuatatecCode(quatatecCode);
                    integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
                    integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
                    integralRecordBusinessTypeVoMap.put(quatatecCode,JacksonUtil.bean2Json(integralRecordBusinessTypeVo));
                });
            }
        });
        //缓存
        redisTemplate.opsForValue().set(redisKey,JacksonUtil.bean2Json(integralRecordBusinessTypeVoMap),10, TimeUnit.MINUTES);
        return integralRecordBusinessTypeVoMap;
    }

    /**
     * bizvane积分变更码与bizvane业务码和描述映射-通过公版积分变更map
     * @return
     */
    @Override
    public Map<String,String> standardConvertOnLineTypeToOffline(){
        //先从redis拿
        String redisKey = this.prefixIntegralTypeConvertOnLineToOffline+":"+0L;
        // Shared rows are stored under company 0. Unlike the per-company variant, this returns an
        // empty map when there are none. It does not split comma-separated quatatec codes, so the
        // whole column value is the key.
        String integralRecordBusinessTypeVoMapStr = redisTemplate.opsForValue().get(redisKey);
        if(StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)){
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr,Map.class);
        }
        //没有从数据库查
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(0L);
        List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOList = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
        //过滤校验
        if(CollectionUtils.isEmpty(mbrIntegralRecordBusinessTypePOList))
            return new HashMap();
        //转换
        Map<String,String>  integralRecordBusinessTypeVoMap = new HashMap<>();
        mbrIntegralRecordBusinessTypePOList.stream().forEach((mbrIntegralRecordBusinessTypePO)->{
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
            integralRecordBusinessTypeVo.setQuatatecCode(mbrIntegralRecordBusinessTypePO.getQuatatecCode());
            integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
            integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
            integralRecordBusinessTypeVoMap.put(mbrIntegralRecordBusinessTypePO.getQuatatecCode(),JacksonUtil.bean2Json(integralRecordBusinessTypeVo));
        });
        //缓存
        redisTemplate.opsForValue().set(redisKey,JacksonUtil.bean2Json(integralRecordBusinessTypeVoMap),10,TimeUnit.MINUTES);
        return integralRecordBusinessTypeVoMap;
    }

    /**
     * Looks up one company only, cache first and then database. Hits are cached for 5 minutes.
     */
    private String findByCodeImpl(String businessCode, Long sysCompanyId) {
        //先从redis拿
        String description = redisTemplate.opsForValue().get(cacheKey(businessCode, sysCompanyId));
        //从缓存中拿到就返回
        if (StringUtils.isNotEmpty(description)) {
            // An empty cached description counts as a miss, so it is read from the database again.
            return description;
        }
        //没拿到就从mysql读  && 根据code和sysCompanyId查询
        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        example.createCriteria().andBusinessCodeEqualTo(businessCode).andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // When several rows match, the first one the mapper returns is used. A miss is not cached,
        // so every later call queries again.
        description = list.get(0).getDescription();
        //然后缓存起来
        redisTemplate.opsForValue().set(cacheKey(businessCode, sysCompanyId), description, 5L, TimeUnit.MINUTES);
        return description;
    }

    private IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCodeImpl(String businessCode, Long sysCompanyId) {
        //先从redis拿
        String redisKey = this.prefixIntegralTypeConvertOnLineToOfflineFindByCode+":"+sysCompanyId+":"+businessCode;
        // The key has the form "prefixIntegralTypeConvertfindByCode:<companyId>:<code>", e.g.
        // "prefixIntegralTypeConvertfindByCode:0:quatatec-x". It is separate from the description
        // cache.
        String integralRecordBusinessTypeVoStr = redisTemplate.opsForValue().get(redisKey);
        if (StringUtils.isNotEmpty(integralRecordBusinessTypeVoStr)) {
            return JacksonUtil.json2Objs(integralRecordBusinessTypeVoStr,IntegralRecordBusinessTypeVo.class);
        }
        //没拿到就从mysql读  && 根据code和sysCompanyId查询
        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        example.createCriteria().andBusinessCodeEqualTo(businessCode).andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            // An empty VO, not null, means no match, and it is not cached.
            return new IntegralRecordBusinessTypeVo();
        }
        MbrIntegralRecordBusinessTypePO mbrIntegralRecordBusinessTypePO = list.get(0);
        //组装vo
        IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
        integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
        // quatatecCode is filled only for shared rows of company 0. Company-specific results carry
        // null.
        integralRecordBusinessTypeVo.setQuatatecCode(Long.valueOf(0L).equals(sysCompanyId)?mbrIntegralRecordBusinessTypePO.getQuatatecCode():null);
        integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
        //然后缓存起来
        redisTemplate.opsForValue().set(redisKey, JacksonUtil.bean2Json(integralRecordBusinessTypeVo), 5L, TimeUnit.MINUTES);
        return integralRecordBusinessTypeVo;
    }

    /**
     * Searches both the given company and the shared company 0. The result is cached under the
     * code and company as passed in, not under the row that matched, in keys of its own.
     */
    @Override
    public String findByCodeCompatibility(String businessCode, Long sysCompanyId) {
        //先从redis拿
        String description = redisTemplate.opsForValue().get(cacheKey(businessCode, sysCompanyId) + COMPATIBILITY_KEY_SUFFIX);
        //从缓存中拿到就返回
        if (StringUtils.isNotEmpty(description)) {
            return description;
        }
        //没拿到就从mysql读  && 查询code list
        MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
        MbrIntegralRecordBusinessTypePOExample.Criteria criteria = example.createCriteria();
        if (businessCode.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
            criteria.andBusinessCodeEqualTo(businessCode);
        } else {
            // A plain code also matches its prefixed form, so "x" looks up both "x" and
            // "quatatec-x". A prefixed code is matched only as given.
            criteria.andBusinessCodeIn(Arrays.asList(businessCode, QUATATEC_BUSINESS_CODE_PREFIX + businessCode));
        }
        //根据sysCompanyId查询
        criteria.andSysCompanyIdIn(Arrays.asList(sysCompanyId, 0L));
        List<MbrIntegralRecordBusinessTypePO> list = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        if (list.size() == 1) {
            description = list.get(0).getDescription();
            //然后缓存起来
            redisTemplate.opsForValue().set(cacheKey(businessCode, sysCompanyId) + COMPATIBILITY_KEY_SUFFIX, description, 5L, TimeUnit.MINUTES);
        } else {
            // When a company has several matching rows, for example both "x" and "quatatec-x",
            // the first one the mapper returns is used.
            Map<Long, MbrIntegralRecordBusinessTypePO> map = list.stream().collect(Collectors.toMap(MbrIntegralRecordBusinessTypePO::getSysCompanyId, Function.identity(), (first, second) -> first));
            // A company-specific row takes precedence over the shared row of company 0.
            MbrIntegralRecordBusinessTypePO companyPo = map.get(sysCompanyId);
            if (companyPo != null) {
                description = companyPo.getDescription();
                //然后缓存起来
                redisTemplate.opsForValue().set(cacheKey(businessCode, sysCompanyId) + COMPATIBILITY_KEY_SUFFIX, description, 5L, TimeUnit.MINUTES);
            } else {
                MbrIntegralRecordBusinessTypePO sharedPo = map.get(0L);
                description = sharedPo.getDescription();
                //然后缓存起来
                redisTemplate.opsForValue().set(cacheKey(businessCode, sysCompanyId) + COMPATIBILITY_KEY_SUFFIX, description, 5L, TimeUnit.MINUTES);
            }
        }
        return description;
    }

    private String cacheKey(String businessCode, Long sysCompanyId) {
        // %S upper-cases the business code while the company id stays as is. For example, ("abc",
        // 5L) gives "member-IntegralRecordBusinessTypeServiceImpl-findByCode-5-ABC", so codes
        // differing only in case share one key. findByCodeCompatibility adds a suffix of its own, so
        // that findByCodeImpl never returns a description of another company's row.
        return String.format(CACHE_KEY_TEMP, String.valueOf(sysCompanyId), businessCode);
    }

}
