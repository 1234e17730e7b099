/*
 * Integration tests that post points changes to the running service over HTTP and through the UR
 * points client. They then compare the online balance in t_mbr_members, the connector's offline
 * balance, the change records and the calls received by the helper server on port 28080. Each test
 * opens a card at the connector and inserts a matching brand 1 member row, so both balances start
 * at 0 and the card number ties them together. Changes use changeType "2" to add and "1" to
 * deduct, and each refused request is checked to leave the balances and the record count as they
 * were. One test turns on the company's points-type switch and clears its Redis cache before and
 * after.
 */
package com.quatatec.unifiedreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralSaveRequestVo;
import com.quatatec.unifiedreg.rpc.UrIntegralApiService;
import com.quatatec.unifiedreg.service.copy.config.SwitchConfig;
import com.quatatec.unifiedreg.service.copy.es.repository.MembersInfoSearchRepository;
import com.quatatec.utils.responseinfo.PageInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * The points-change routes /api/integralChangeOperate and /api/integralChangeOperateForTmall, and
 * the UR points routes of UrIntegralApiService.
 */
public class IntegralChangeTest extends IntegrationTestBase {

    /**
     * Base URL of the helper server that answers as the connector and lists the calls each service
     * received; the service under test listens on 28081.
     */
    private static final String STUBS = "http://localhost:28080";

    @Autowired
    private UrIntegralApiService urIntegralApiService;

    @Autowired
    private MembersInfoSearchRepository membersInfoSearchRepository;

    @Autowired
    private SwitchConfig switchConfig;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /** A member of brand 1 with an offline card opened at the connector; 0 points on both sides. Returns the card number. */
    private String newMember(String phone) {
        Map<String, Object> openCard = new HashMap<>();
        openCard.put("phone", phone);
        openCard.put("brandId", 1);
        openCard.put("offlineBrandCode", "B001");
        // The card is opened at the connector first, so that its erpId and offline card number can
        // be written into the member row; card_no and offline_card_no get the same value.
        JSONObject card = new RestTemplate().postForObject(STUBS + "/connector/member/opencard", openCard, JSONObject.class).getJSONObject("data");
        // The member code is "M" plus the phone, which the tests rely on when they name members by
        // code.
        jdbcTemplate.update("INSERT INTO t_mbr_members (member_code, sys_company_id, brand_id, phone, erp_id, card_no, offline_card_no, offline_company_code, offline_brand_code, level_id, service_store_id, name) "
                + "VALUES (?, 1, 1, ?, ?, ?, ?, 'C001', 'B001', 1, 101, 'Change Member')", "M" + phone, phone, card.getString("erpId"), card.getString("offlineCardNo"), card.getString("offlineCardNo"));
        return card.getString("offlineCardNo");
    }

    private static JSONObject post(String route, Object body) {
        // Returns the JSON reply of an api route; with RestTemplate's default handler, a 5xx
        // answer is thrown as HttpServerErrorException instead of being returned.
        return new RestTemplate().postForObject("http://localhost:28081/unified-reg/api/" + route, body, JSONObject.class);
    }

    /**
     * Builds a body for /api/integralChangeOperate for company 1 and brand 1; bills may be null to
     * exercise the check on changeBills.
     */
    private static JSONObject change(String memberCode, String changeType, int points, String bills) {
        Map<String, Object> body = new HashMap<>();
        body.put("sysCompanyId", 1);
        body.put("brandId", 1);
        body.put("memberCode", memberCode);
        body.put("changeType", changeType);
        body.put("changeIntegral", points);
        body.put("changeBills", bills);
        body.put("businessType", "1");
        return post("integralChangeOperate", body);
    }

    private int online(String memberCode) {
        // Cast through Number, so either an Integer or a Long returned for the column works.
        return ((Number) member(memberCode).get("count_integral")).intValue();
    }

    private static int offline(String cardNo) {
        Map<String, Object> query = new HashMap<>();
        query.put("offlineCardNo", cardNo);
        // The offline balance is asked of the connector by offline card number and read from
        // data.countIntegral.
        return new RestTemplate().postForObject(STUBS + "/connector/member/queryMemberInfo", query, JSONObject.class).getJSONObject("data").getIntValue("countIntegral");
    }

    private int records(String memberCode) {
        // Counts the member's change records; used to show that refused changes write nothing.
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_integral_record WHERE member_code = ?", Integer.class, memberCode);
    }

    /** Waits for a call of the route to the stand-in service whose payload has these values. */
    private static JSONObject awaitReceived(String service, String route, Object... keysAndValues) {
        // Fetches the list of calls received for the service and keeps the payload of the first
        // whose route and fields match; await is given a non-null condition and a message naming
        // what is waited for.
        return await(() -> JSON.parseArray(new RestTemplate().getForObject(STUBS + "/stubs/received/" + service, String.class))
                        .toJavaList(JSONObject.class).stream()
                        .filter(e -> route.equals(e.getString("route")) && matches(e.getJSONObject("payload"), keysAndValues))
                        .map(e -> e.getJSONObject("payload")).findFirst().orElse(null),
                p -> p != null, service + " " + route + " with " + Arrays.toString(keysAndValues));
    }

    private static boolean matches(JSONObject payload, Object... keysAndValues) {
        // keysAndValues must have an even length: even indexes are keys and odd ones the expected
        // values, e.g. ("memberCode", code, "changeIntegral", 90).
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Compared with equals on the expected value, so types matter: an expected Integer 90
            // does not match a String "90" in the payload.
            if (!keysAndValues[i + 1].equals(payload.get(keysAndValues[i]))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void additionAndDeductionMoveBothBalancesAndTheExpiringPoints() {
        String cardNo = newMember("13500000001");
        String memberCode = "M13500000001";
        // 25 expiring points in the behaviour table, plus a channel bind row, set up the side
        // effects checked below.
        jdbcTemplate.update("INSERT INTO t_mbr_consume_behavior (sys_company_id, brand_id, member_code, expiring_integral) VALUES (1, 1, ?, 25)", memberCode);
        jdbcTemplate.update("INSERT INTO t_mbr_universal_bind_channel (sys_company_id, brand_id, member_code, channel_type) VALUES (1, 1, ?, 3)", memberCode);
        // the platform's indexer has the member with 25 expiring points
        MembersInfoSearchPojo document = new MembersInfoSearchPojo();
        document.setId(memberCode);
        document.setMemberCode(memberCode);
        document.setSysCompanyId(1L);
        document.setBrandId(1L);
        document.setValid(true);
        document.setLevelId(1L);
        document.setServiceStoreId(101L);
        document.setExpiringIntegral(25);
        document.setCreateDate(new Date());
        // The search index document holds the same 25 expiring points as the table.
        membersInfoSearchRepository.save(document);

        // Add 100, then deduct 10: both balances end at 90, add_up_integral counts only the
        // addition (100), two records are written, and expiring points fall from 25 to 15.
        assertEquals(0, change(memberCode, "2", 100, "ADD-13500000001").getIntValue("code"));
        JSONObject deduction = change(memberCode, "1", 10, "USE-13500000001");
        assertEquals(0, deduction.getIntValue("code"));

        assertEquals(90, online(memberCode));
        assertEquals(90, offline(cardNo));
        assertEquals(100, ((Number) member(memberCode).get("add_up_integral")).intValue());
        assertEquals(2, records(memberCode));
        assertEquals(15, (int) jdbcTemplate.queryForObject("SELECT expiring_integral FROM t_mbr_consume_behavior WHERE member_code = ?", Integer.class, memberCode));
        // A deduction is stored as a negative change_integral.
        assertEquals(-10, (int) jdbcTemplate.queryForObject("SELECT change_integral FROM t_mbr_integral_record WHERE member_code = ? AND change_bills = 'USE-13500000001'", Integer.class, memberCode));
        // The notice is found by the balance after the deduction (90) and carries the deduction's
        // changeType "1".
        assertEquals("1", awaitReceived("thirddock", "notifyIntegral", "memberCode", memberCode, "changeIntegral", 90).getString("changeType"));
        // The usage message is found by card number and carries the deducted amount as the text
        // "10".
        assertEquals("10", awaitReceived("message", "integralUse", "cardnumber", cardNo).getString("useIntegral"));

        // more than the balance, and a request without its bill number: refused, nothing moves
        assertEquals(100, change(memberCode, "1", 91, "USE2-13500000001").getIntValue("code"));
        // Deducting 91 from 90 answers code 100; a null changeBills fails with a server error
        // whose body names the field, so fail is reached only if that call succeeds.
        try {
            change(memberCode, "2", 5, null);
            fail("a request without changeBills is refused");
        } catch (HttpServerErrorException e) {
            assertTrue(e.getResponseBodyAsString().contains("changeBills"));
        }
        // Neither refused request moved a balance or wrote a record.
        assertEquals(90, online(memberCode));
        assertEquals(90, offline(cardNo));
        assertEquals(2, records(memberCode));

        // an unknown member is refused; a deduction given as a negative amount lowers the expiring points too
        assertEquals(-1, change("NO-SUCH-MEMBER", "2", 5, "ADD-NO-SUCH-MEMBER").getIntValue("code"));
        // The index document is brought to 15 to match the table before the next deduction.
        document.setExpiringIntegral(15);
        membersInfoSearchRepository.save(document);
        // -5 with changeType "1" lowers 90 to 85 and the expiring points from 15 to 10, so a
        // negative amount does not turn the deduction into an addition.
        assertEquals(0, change(memberCode, "1", -5, "USE3-13500000001").getIntValue("code"));
        assertEquals(85, online(memberCode));
        assertEquals(10, (int) jdbcTemplate.queryForObject("SELECT expiring_integral FROM t_mbr_consume_behavior WHERE member_code = ?", Integer.class, memberCode));
    }

    @Test
    public void changeOfACompanyWithItsOwnBusinessTypesRecordsTheMappedOfflineType() {
        newMember("13500000004");
        // Company 1's own business type maps codes "1,2" to the offline code OFF-ADJ.
        jdbcTemplate.update("INSERT INTO t_mbr_integral_record_business_type (sys_company_id, quatatec_code, business_code, description) VALUES (1, '1,2', 'OFF-ADJ', 'Adjust by hand')");
        // The company's type-conversion cache is deleted before the change and again in finally,
        // so the new mapping is read and no cached mapping is left for other tests.
        stringRedisTemplate.delete("prefixIntegralTypeConvert:1");
        // The switch set of the shared SwitchConfig bean is changed in place; removing the id in
        // finally returns other tests to the default path even if the assertion fails.
        switchConfig.getIntegralTypeSwitch().add(1L);
        try {
            assertEquals(0, change("M13500000004", "2", 20, "ADD-13500000004").getIntValue("code"));
        } finally {
            switchConfig.getIntegralTypeSwitch().remove(1L);
            stringRedisTemplate.delete("prefixIntegralTypeConvert:1");
        }
        // The record written for the addition carries the mapped offline type.
        assertEquals("OFF-ADJ", jdbcTemplate.queryForObject("SELECT business_way_offline FROM t_mbr_integral_record WHERE member_code = 'M13500000004'", String.class));
    }

    @Test
    public void tmallChangeFindsTheMemberByPhoneAndSendsTheTaobaoNick() {
        String cardNo = newMember("13500000002");
        // The Taobao binding supplies the nick that the connector's adjustIntegral call must
        // carry.
        jdbcTemplate.update("INSERT INTO t_mbr_taobao (sys_company_id, brand_id, member_code, taobao_mobile, taobao_nick) VALUES (1, 1, 'M13500000002', '13500000002', 'nick-13500000002')");
        Map<String, Object> body = new HashMap<>();
        body.put("phone", "13500000002");
        body.put("brandId", 1);
        body.put("bizType", "TMALL_EXCHANGE");
        // type "2" adds and "1" deducts; point is the amount and recordId is sent on as the bill
        // number.
        body.put("type", "2");
        body.put("point", 30);
        body.put("recordId", "TM-13500000002");

        assertEquals(0, post("integralChangeOperateForTmall", body).getIntValue("code"));
        assertEquals(30, online("M13500000002"));
        assertEquals(30, offline(cardNo));
        assertEquals("TM-13500000002", awaitReceived("connector", "adjustIntegral", "taobaoNick", "nick-13500000002").getString("orderBillNo"));

        body.put("type", "1");
        body.put("point", 31);
        // Deducting 31 from 30 is refused, and the reason is read from the message text.
        assertEquals("deduct-fail:point-no-enough", post("integralChangeOperateForTmall", body).getString("message"));
        body.put("phone", "13500000099");
        // An unknown phone is refused with its own message.
        assertEquals("no-exsit-member", post("integralChangeOperateForTmall", body).getString("message"));
        assertEquals(30, online("M13500000002"));

        // the offline balance is asked for by the offline card number, also where the online one differs
        jdbcTemplate.update("UPDATE t_mbr_members SET card_no = 'ONLINE-13500000002', count_integral = 100 WHERE member_code = 'M13500000002'");
        // Online the member now has 100 but offline still 30, so refusing 31 shows the check used
        // the balance of the offline card.
        body.put("phone", "13500000002");
        assertEquals("deduct-fail:point-no-enough", post("integralChangeOperateForTmall", body).getString("message"));
        assertEquals(30, offline(cardNo));
    }

    @Test
    public void urAdjustmentsByCardNumberAreListedPagedAndByDate() {
        String cardNo = newMember("13500000003");
        // The business-way name returned later for the -15 adjustment comes from this row.
        jdbcTemplate.update("INSERT INTO t_mbr_integral_record_business_type (sys_company_id, business_code, description) VALUES (1, '24', 'UR adjust down')");
        UrIntegralSaveRequestVo adjust = new UrIntegralSaveRequestVo();
        adjust.setSysCompanyId(1L);
        adjust.setBrandId(1L);
        // UR adjustments find the member by card number; an unknown card answers code -1.
        adjust.setCardNoVip(cardNo);
        adjust.setDocNo("DOC-13500000003-1");
        adjust.setPoints(40);
        adjust.setIntegralType("5");
        adjust.setPointsAmount(400);
        assertEquals("success", urIntegralApiService.integralAdjust(adjust).getData());
        adjust.setDocNo("DOC-13500000003-2");
        adjust.setPoints(-15);
        adjust.setIntegralType("4");
        assertEquals("success", urIntegralApiService.integralAdjust(adjust).getData());
        // +40 then -15 from 0 leaves 25 both online and offline.
        assertEquals(25, online("M13500000003"));
        assertEquals(25, offline(cardNo));
        adjust.setCardNoVip("NO-SUCH-CARD");
        assertEquals(-1, urIntegralApiService.integralAdjust(adjust).getCode());

        UrIntegralRequestVo page = new UrIntegralRequestVo();
        page.setSysCompanyId(1L);
        page.setBrandId(1L);
        page.setMemberCode("M13500000003");
        page.setPageNum(1);
        // Page size 1 with 2 records: the total is 2, and the page holds the later document.
        page.setPageSize(1);
        PageInfo<UrIntegralResponseVo> records = urIntegralApiService.getUrIntegralRecord(page).getData();
        assertEquals(2, records.getTotal());
        assertEquals(1, records.getList().size());
        assertEquals("DOC-13500000003-2", records.getList().get(0).getChangeBills());
        assertEquals("UR adjust down", records.getList().get(0).getBusinessWayName());
        // Filtering by integralType 2 leaves one of the two records.
        page.setIntegralType(2);
        assertEquals(1, urIntegralApiService.getUrIntegralRecord(page).getData().getTotal());

        UrIntegralQueryRequestVo query = new UrIntegralQueryRequestVo();
        query.setSysCompanyId(1L);
        query.setBrandId(1L);
        query.setCardNoVip(cardNo);
        query.setStartTime("2000-01-01 00:00:00");
        query.setEndTime("2999-01-01 00:00:00");
        // The wide date range returns both records, the later one first, with the UR type and
        // signed points given back.
        List<UrIntegralQueryResponseVo> inRange = urIntegralApiService.queryIntegralRecord(query).getData();
        assertEquals(2, inRange.size());
        assertEquals(Integer.valueOf(4), inRange.get(0).getIntegralType());
        assertEquals(Integer.valueOf(-15), inRange.get(0).getPoints());
        assertEquals(Integer.valueOf(5), inRange.get(1).getIntegralType());
        // An end time before any record was written gives an empty list rather than null.
        query.setEndTime("2001-01-01 00:00:00");
        assertEquals(0, urIntegralApiService.queryIntegralRecord(query).getData().size());
    }
}
