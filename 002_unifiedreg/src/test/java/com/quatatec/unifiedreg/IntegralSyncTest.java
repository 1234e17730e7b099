/*
 * Integration tests for the consume-behaviour client and for the routes that bring an offline
 * points change online, called over HTTP with the member found by erpId and brand code. Each sync
 * test inserts its own company 2 / brand 3 member with 100 points, 200 accumulated and 30
 * expiring. The effect of a change can then be read as plain differences in the member row and in
 * t_mbr_integral_record. Channel pushes and messages are checked through the calls received by the
 * helper server on port 28080. A repeated serial number, an unknown member, an overdraft and a
 * record that cannot be written are each answered with code -1.
 */
package com.quatatec.unifiedreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.unifiedreg.model.vo.MbrConsumeBehaviorVo;
import com.quatatec.unifiedreg.rpc.MemberBehaviorApiService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.client.RestTemplate;

/**
 * The consume-behaviour route and the three routes that apply an offline points change online:
 * /api/offlineSyncIntegral, /api/offlineSyncIntegralConsume and /api/baisonSyncIntegralRecord.
 */
public class IntegralSyncTest extends IntegrationTestBase {

    private static final String URL = "http://localhost:28081/unified-reg/api/";

    @Autowired
    private MemberBehaviorApiService memberBehaviorApiService;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /** A member of company 2 / brand 3 (offline C002 / B003) with 100 points, 30 of them expiring. */
    private String newMember(String phone) {
        // INSERT IGNORE lets several tests add level 401 without a duplicate-key error.
        jdbcTemplate.update("INSERT IGNORE INTO t_mbr_level_def (mbr_level_id, sys_company_id, brand_id, level_code, level_name, offline_level_code, taobao_level_code) VALUES (401, 2, 3, 'V1', 'Level 401', 'V1', '3')");
        // erpId is "ERP" plus the phone and both card numbers are "C" plus the phone; sync uses
        // the same rule to name the member.
        jdbcTemplate.update("INSERT INTO t_mbr_members (member_code, sys_company_id, brand_id, phone, erp_id, card_no, offline_card_no, offline_company_code, offline_brand_code, level_id, count_integral, add_up_integral, about_expire_integral, name) "
                + "VALUES (?, 2, 3, ?, ?, ?, ?, 'C002', 'B003', 401, 100, 200, 30, 'Sync Member')", "M" + phone, phone, "ERP" + phone, "C" + phone, "C" + phone);
        return "M" + phone;
    }

    /**
     * Every call names company 2, brand code B003, bill "BILL" plus the phone and business way
     * "2"; the serial number is what makes a repeated call detectable.
     */
    private static Map<String, Object> sync(String route, String phone, int change, String serialNumber) {
        Map<String, Object> body = new HashMap<>();
        body.put("erpId", "ERP" + phone);
        body.put("brandCode", "B003");
        body.put("sysCompanyId", 2);
        body.put("changeIntegral", change);
        body.put("serialNumber", serialNumber);
        body.put("changeBills", "BILL" + phone);
        body.put("businessWay", "2");
        return post(route, body);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> post(String route, Object body) {
        // The reply is read as a raw Map, so fields keep the JSON converter's types and code
        // compares with an int.
        return new RestTemplate().postForObject(URL + route, body, Map.class);
    }

    private int points(String memberCode) {
        return ((Number) member(memberCode).get("count_integral")).intValue();
    }

    private List<Map<String, Object>> records(String memberCode) {
        return jdbcTemplate.queryForList("SELECT * FROM t_mbr_integral_record WHERE member_code = ?", memberCode);
    }

    /** Waits for a call of the route to the stand-in service whose payload has the value under key. */
    private static JSONObject awaitReceived(String service, String route, String key, Object value) {
        // Matches only one payload field, compared with equals, so an expected String matches only
        // a String field.
        return await(() -> JSON.parseArray(new RestTemplate().getForObject("http://localhost:28080/stubs/received/" + service, String.class))
                        .toJavaList(JSONObject.class).stream()
                        .filter(e -> route.equals(e.getString("route")) && value.equals(e.getJSONObject("payload").get(key)))
                        .map(e -> e.getJSONObject("payload")).findFirst().orElse(null),
                p -> p != null, service + " " + route + " with " + key + "=" + value);
    }

    @Test
    public void consumeBehaviourGivesPurchaseCountAndAmount() {
        // The behaviour row is inserted for brand 1 only, so asking under brand 2 gives null data.
        jdbcTemplate.update("INSERT INTO t_mbr_consume_behavior (sys_company_id, brand_id, member_code, consume_number_all, consume_amount_all) VALUES (1, 1, 'M13600000001', 3, 456.70)");

        MbrConsumeBehaviorVo vo = memberBehaviorApiService.selectModelByMemberCode(1L, 1L, "M13600000001").getData();
        assertEquals(Integer.valueOf(3), vo.getConsumeNumberAll());
        assertEquals(new BigDecimal("456.70"), vo.getConsumeAmountAll());
        assertNull(memberBehaviorApiService.selectModelByMemberCode(1L, 2L, "M13600000001").getData());
    }

    @Test
    public void offlineChangeIsAppliedOnceSyncedToTheChannelsAndNotified() {
        String memberCode = newMember("13600000002");
        jdbcTemplate.update("INSERT INTO t_mbr_taobao (sys_company_id, brand_id, member_code, taobao_mobile, taobao_nick) VALUES (2, 3, ?, '13600000002', 'nick-0002')", memberCode);
        // INSERT IGNORE keeps e-card 401 unique across runs; the member's WeChat card code is what
        // the applet update is found by.
        jdbcTemplate.update("INSERT IGNORE INTO t_mbr_elect_card (mbr_elect_card_id, sys_company_id, sys_brand_id, card_id, display_equity) VALUES (401, 2, 3, 'card-401', '积分,等级')");
        jdbcTemplate.update("INSERT INTO t_mbr_elect_card_members (sys_brand_id, member_code, wechat_electronic_card_code) VALUES (3, ?, 'WX13600000002')", memberCode);

        // -20 from 100 leaves 80, and the expiring points drop from 30 to 10 by the same 20.
        assertEquals(0, sync("offlineSyncIntegral", "13600000002", -20, "SN13600000002").get("code"));
        Map<String, Object> member = member(memberCode);
        assertEquals(80, member.get("count_integral"));
        assertEquals(10, member.get("about_expire_integral"));
        List<Map<String, Object>> records = records(memberCode);
        assertEquals(1, records.size());
        // The single record stores change_way "1", the signed -20 and the member's offline company
        // code.
        assertEquals("1", records.get(0).get("change_way"));
        assertEquals(-20, records.get(0).get("change_integral"));
        assertEquals("C002", records.get(0).get("offline_company_code"));

        // The Tmall sync is found by mobile and carries the new total 80 and the Taobao nick.
        JSONObject tmall = awaitReceived("channels", "tmallMemberSync", "mobile", "13600000002");
        assertEquals(80, tmall.getIntValue("point"));
        assertEquals("nick-0002", tmall.getString("nick"));
        // The WeChat card update sends the balance as the text "80"; the usage message sends the
        // amount as "20".
        assertEquals("80", awaitReceived("applet", "updateMemberIntegral", "code", "WX13600000002").getString("custom_field_value1"));
        assertEquals("20", awaitReceived("message", "integralUse", "cardnumber", "C13600000002").getString("useIntegral"));

        // the same offline record again: refused, nothing changes
        Map<String, Object> again = sync("offlineSyncIntegral", "13600000002", -20, "SN13600000002");
        // The same serial number again answers -1, with the balance still 80 and still one record.
        assertEquals(-1, again.get("code"));
        assertEquals(80, points(memberCode));
        assertEquals(1, records(memberCode).size());
    }

    @Test
    public void offlineChangeFailsForAnUnknownMemberAnOverdraftOrAFailedRecord() {
        // No member has erpId ERP13600000099, so the change is refused.
        assertEquals(-1, sync("offlineSyncIntegral", "13600000099", 10, "SN13600000099").get("code"));

        String memberCode = newMember("13600000003");
        // -101 from 100 would go below zero and is refused.
        assertEquals(-1, sync("offlineSyncIntegral", "13600000003", -101, "SN13600000003").get("code"));
        // a record that cannot be written rolls the balance back
        Map<String, Object> body = new HashMap<>();
        body.put("erpId", "ERP13600000003");
        body.put("brandCode", "B003");
        body.put("sysCompanyId", 2);
        body.put("changeIntegral", 5);
        body.put("serialNumber", "SN13600000003");
        // "%070d" pads 3 with zeros to 70 characters, a bill number the record cannot hold.
        body.put("changeBills", String.format("%070d", 3));
        assertEquals(-1, post("offlineSyncIntegral", body).get("code"));
        // Balance still 100 and no record: the +5 was undone together with the failed record.
        assertEquals(100, points(memberCode));
        assertEquals(0, records(memberCode).size());
    }

    @Test
    public void consumptionIsAppliedWithOrWithoutSerialNumberAndReleasesItsLock() {
        String memberCode = newMember("13600000004");
        // +15 with a serial number, then -40 without one.
        assertEquals(0, sync("offlineSyncIntegralConsume", "13600000004", 15, "SN13600000004").get("code"));
        assertEquals(0, sync("offlineSyncIntegralConsume", "13600000004", -40, null).get("code"));

        Map<String, Object> member = member(memberCode);
        // 100 + 15 - 40 = 75; add_up_integral grows only by the addition (200 + 15 = 215), and the
        // expiring points stay at 30.
        assertEquals(75, member.get("count_integral"));
        assertEquals(215, member.get("add_up_integral"));
        assertEquals(30, member.get("about_expire_integral"));
        // Only the change with a serial number wrote a record.
        assertEquals(1, records(memberCode).size());
        assertEquals(15, records(memberCode).get(0).get("change_integral"));
        assertEquals("15", awaitReceived("message", "integralAdd", "cardnumber", "C13600000004").getString("changeIntegral"));
        // Neither Redis key built from the erpId is left after the calls.
        assertFalse(stringRedisTemplate.hasKey("ERP13600000004null"));
        assertFalse(stringRedisTemplate.hasKey("ERP136000000043"));
        // Repeating serial SN13600000004 on this route is refused too.
        assertEquals(-1, sync("offlineSyncIntegralConsume", "13600000004", 1, "SN13600000004").get("code"));
    }

    @Test
    public void baisonRecordTakesTheBrandByCodeAndMapsTheBaisonCode() {
        String memberCode = newMember("13600000005");
        Map<String, Object> body = new HashMap<>();
        body.put("erpId", "ERP13600000005");
        body.put("brandCode", "B003");
        // No sysCompanyId is sent; the brand is found by its code B003, and -130 against 100 is
        // accepted, leaving -30.
        body.put("changeIntegral", -130);
        body.put("serialNumber", "SN13600000005");
        body.put("businessWay", "6");
        assertEquals(0, post("baisonSyncIntegralRecord", body).get("code"));

        assertEquals(-30, points(memberCode));
        List<Map<String, Object>> records = records(memberCode);
        assertEquals(1, records.size());
        // Baison business way "6" is stored as offline way "26".
        assertEquals("26", records.get(0).get("business_way_offline"));
        // Resending the same serial number is refused and adds no record.
        assertEquals(-1, post("baisonSyncIntegralRecord", body).get("code"));
        assertEquals(1, records(memberCode).size());
    }
}
