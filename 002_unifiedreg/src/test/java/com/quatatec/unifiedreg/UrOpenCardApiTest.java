/*
 * Integration tests of the UR member routes of UrOpenCardApiService, called through the Feign
 * client. They check rows in t_mbr_members, messages captured by the base class, and the calls the
 * stubs server recorded. received(service) fetches the stubs server's log for one service as JSON
 * text. That log lets tests confirm what reached the connector, message and applet services, and,
 * as negative checks, what never did. Each test uses its own phone number because the database and
 * the stub logs persist across tests. A test first registers a member through memberRegister, then
 * finds the row by brand and phone or by member code.
 */
package com.quatatec.unifiedreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.ur.vo.UrMemberCardRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUnbindRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneRequestVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.rpc.MemberChannelRegistrationFeign;
import com.quatatec.unifiedreg.rpc.UrOpenCardApiService;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The UR member routes of UrOpenCardApiService: register, query, update profile, update phone and
 * unbind, called through the 001 Feign interface.
 */
public class UrOpenCardApiTest extends IntegrationTestBase {

    @Autowired
    private UrOpenCardApiService urOpenCardApiService;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MemberChannelRegistrationFeign memberChannelRegistrationFeign;

    /**
     * The offline brand code is built from the brand id, e.g. brand 2 gives "B002"; sex is 0 and
     * the birthday is 1990-05-20 unless a test overrides them.
     */
    private static UrMemberCardRequestVo cardRequest(long brandId, String phone) {
        UrMemberCardRequestVo request = new UrMemberCardRequestVo();
        request.setSysCompanyId(1L);
        request.setBrandId(brandId);
        request.setOfflineCompanyCode("C001");
        request.setOfflineBrandCode("B00" + brandId);
        request.setMobileTel(phone);
        request.setCustomerName("UR " + phone);
        request.setSex(0);
        request.setBirthday("1990-05-20");
        return request;
    }

    private Map<String, Object> register(UrMemberCardRequestVo request) {
        // Asserts success, then reads the row back by brand and phone; queryForMap needs exactly
        // one match.
        assertEquals(0, urOpenCardApiService.memberRegister(request).getCode());
        return memberByPhone(request.getBrandId(), request.getMobileTel());
    }

    private Map<String, Object> memberByPhone(long brandId, String phone) {
        return jdbcTemplate.queryForMap("SELECT * FROM t_mbr_members WHERE brand_id = ? AND phone = ?", brandId, phone);
    }

    private static String received(String service) {
        // Port 28080 is the stubs server started by the base class; the answer is the raw JSON
        // text of the recorded calls.
        return new RestTemplate().getForObject("http://localhost:28080/stubs/received/" + service, String.class);
    }

    /**
     * Always queries brand 1 with any mix of phone, card code, open id and union id; the data is
     * null when no member matches.
     */
    private UrMemberQueryResponseVo query(String phone, String cardCode, String openId, String unionId) throws Exception {
        UrMemberQueryRequestVo request = new UrMemberQueryRequestVo();
        request.setSysCompanyId(1L);
        request.setBrandId(1L);
        request.setMobileTel(phone);
        request.setCardCode(cardCode);
        request.setWxOpenID(openId);
        request.setUnionid(unionId);
        ResponseData<UrMemberQueryResponseVo> response = urOpenCardApiService.memberQuery(request);
        assertEquals(0, response.getCode());
        return response.getData();
    }

    /**
     * Writes the ids straight onto the member and adds a channel row whose open id carries a
     * "pub-" prefix, so the tests can tell which of the two values a query reports.
     */
    private void bindWechat(Map<String, Object> member, String openId, String unionId) {
        jdbcTemplate.update("UPDATE t_mbr_members SET wx_open_id = ?, wx_union_id = ? WHERE member_code = ?", openId, unionId, member.get("member_code"));
        // The column list names no state or timestamps, so those take the table's defaults.
        jdbcTemplate.update("INSERT INTO t_mbr_wx_channel (sys_company_id, brand_id, member_code, app_id, open_id, union_id) VALUES (1, 1, ?, 'wx0000000000000001', ?, ?)",
                member.get("member_code"), "pub-" + openId, unionId);
    }

    @Test
    public void registerOpensACardOfflineForAnUnknownPhoneAndRefusesItTheSecondTime() {
        UrMemberCardRequestVo request = cardRequest(1, "13400000001");
        request.setStoreId("OS102");

        Map<String, Object> member = register(request);
        // The expected card number is the offline brand code plus the phone, "B001" +
        // "13400000001"; the erp id combines brand id 1 and the phone.
        assertEquals("B00113400000001", member.get("card_no"));
        assertEquals(member.get("card_no"), member.get("offline_card_no"));
        assertEquals("ERP-1-13400000001", member.get("erp_id"));
        assertEquals(1L, ((Number) member.get("level_id")).longValue());
        assertEquals("V1", member.get("offline_level_code"));
        assertEquals(101L, ((Number) member.get("open_card_store_id")).longValue());
        // The request's store "OS102" becomes service store 102, while the opening store stays
        // 101.
        assertEquals(102L, ((Number) member.get("service_store_id")).longValue());
        // Request sex 0 is stored as gender "2".
        assertEquals("2", member.get("gender"));
        // Month and day of 1990-05-20, as "0520".
        assertEquals("0520", member.get("birthday_md"));
        // the offline side codes a woman as 1
        assertEquals(1, JSON.parseArray(received("connector")).toJavaList(JSONObject.class).stream()
                .filter(e -> "opencard".equals(e.getString("route")) && "13400000001".equals(e.getJSONObject("payload").getString("phone")))
                .findFirst().get().getJSONObject("payload").getIntValue("gender"));
        // Scene 0 marks a card opened by this registration; the takeover test expects 1.
        assertEquals(0, ((Number) member.get("open_card_scene")).intValue());
        assertTrue(received("message").contains("\"memberCode\":\"" + member.get("member_code") + "\""));

        // A second registration of the same phone is refused with code -1 and the expected
        // message, and the row count stays 1.
        ResponseData<?> again = urOpenCardApiService.memberRegister(request);
        assertEquals(-1, again.getCode());
        assertEquals("手机号已注册", again.getMessage());
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_members WHERE phone = '13400000001'", Integer.class));
    }

    @Test
    public void registerTakesOverTheOfflineMemberOfAPhoneTheConnectorKnows() {
        // Opening the card at the connector first makes the phone known offline, so registration
        // takes over that member's erp id, card number and province instead of opening a new card.
        MemberOpenCardRequestVO offline = new MemberOpenCardRequestVO();
        offline.setBrandId(2L);
        offline.setPhone("13400000002");
        offline.setProvince("Zhejiang");
        Result<MemberOpenCardResponseVO> opened = connectorServiceFeign.opencard(offline);
        UrMemberCardRequestVo request = cardRequest(2, "13400000002");
        request.setCardTypeId("V2");

        Map<String, Object> member = register(request);
        assertEquals(opened.getData().getErpId(), member.get("erp_id"));
        assertEquals(opened.getData().getOfflineCardNo(), member.get("card_no"));
        assertEquals("Zhejiang", member.get("province"));
        // Card type V2 in the request maps to level 4.
        assertEquals(4L, ((Number) member.get("level_id")).longValue());
        assertEquals(1, ((Number) member.get("open_card_scene")).intValue());
        // A takeover sends nothing to the message service for this phone.
        assertFalse(received("message").contains("13400000002"));
    }

    @Test
    public void registerWithAShopCodeTheBrandDoesNotHaveIsRefusedBeforeTheConnector() {
        UrMemberCardRequestVo request = cardRequest(1, "13400000009");
        // Brand 1 has no online store with code "OS201", so the route refuses before contacting
        // the connector, which never receives the phone.
        request.setShopId("OS201");

        assertEquals("线上门店未配置该code", urOpenCardApiService.memberRegister(request).getMessage());
        assertFalse(received("connector").contains("13400000009"));
    }

    @Test
    public void queryFindsTheMemberByPhoneCardNoOrWechatIdsWithLevelStoreGuideAndChannel() throws Exception {
        UrMemberCardRequestVo request = cardRequest(1, "13400000003");
        request.setStoreId("S101");
        Map<String, Object> member = register(request);
        // Set directly so the query can report the guide's code G1001.
        jdbcTemplate.update("UPDATE t_mbr_members SET service_guide_id = 1001 WHERE member_code = ?", member.get("member_code"));
        bindWechat(member, "o-13400000003", "u-13400000003");

        UrMemberQueryResponseVo found = query("13400000003", null, null, null);
        assertEquals(member.get("erp_id"), found.getVipId());
        assertEquals(member.get("card_no"), found.getCardNoVip());
        // Stored gender "2" is reported back in the request's coding as "0".
        assertEquals("0", found.getSexVip());
        assertEquals("G1001", found.getEmpId());
        assertEquals("OS101", found.getStoreId());
        assertEquals("V1", found.getCardTypeId());
        assertEquals("pub-o-13400000003", found.getOpenId());
        assertEquals("u-13400000003", found.getUnionId());
        assertEquals(found.getId(), query(null, (String) member.get("card_no"), null, null).getId());
        // An empty phone counts as absent, so the open id alone finds the member.
        assertEquals(found.getId(), query("", null, "o-13400000003", null).getId());
        assertEquals(found.getId(), query(null, null, null, "u-13400000003").getId());

        // An empty card code with nothing else, or an unknown phone, yields no data rather than an
        // error.
        assertNull(query(null, "", null, null));
        assertNull(query("13400000099", null, null, null));
    }

    @Test
    public void queryAnswersForAMemberRegisteredThroughAChannelWithoutGender() throws Exception {
        memberChannelRegistrationFeign.unifiedRegister(UnifiedRegisterVo.builder().sysCompanyId(1L).sysBrandId(1L).phone("13400000011")
                .channelCode("WECHAT").channelUniqueMemberCode("wx-13400000011").build());
        // A member registered with no gender is still reported with sex "2".
        assertEquals("2", query("13400000011", null, null, null).getSexVip());
    }

    @Test
    public void updateInfoChangesTheProfileSendsItOfflineWithARecordAndSendsTheBirthdayMessage() throws Exception {
        Map<String, Object> member = register(cardRequest(1, "13400000004"));
        UrMemberUpdateInfoRequestVo request = new UrMemberUpdateInfoRequestVo();
        request.setSysCompanyId(1L);
        request.setBrandId(1L);
        // The card code selects the member to update.
        request.setCardCode((String) member.get("card_no"));
        request.setCustomerName("Renamed 04");
        request.setSex("1");
        request.setDistrict("Minhang");
        request.setEmail("r04@example.com");
        request.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("1991-07-08"));

        assertEquals(0, urOpenCardApiService.memberUpdateInfo(request).getCode());
        Map<String, Object> updated = member((String) member.get("member_code"));
        assertEquals("Renamed 04", updated.get("name"));
        // Sex "1" is stored unchanged; district goes to the county column, and the phone is left
        // as it was.
        assertEquals("1", updated.get("gender"));
        assertEquals("Minhang", updated.get("county"));
        assertEquals("0708", updated.get("birthday_md"));
        assertEquals("13400000004", updated.get("phone"));
        // The offline message codes the sex "1" as "0" and writes the birthday as yyyyMMdd,
        // 1991-07-08 giving "19910708".
        String body = body(awaitMessage("MEMBER_INFO_PULL", "memberInfoRequestTag", "Renamed 04"));
        assertTrue(body.contains("\"erpId\":\"" + member.get("erp_id") + "\"") && body.contains("\"gender\":\"0\"") && body.contains("\"birthday\":\"19910708\""));
        // Exactly one MQ record for this update, in state 1.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_mq_record WHERE request_topic = 'MEMBER_INFO_PULL' "
                + "AND request_tag = 'memberInfoRequestTag' AND state = 1 AND request_message_body LIKE '%Renamed 04%'", Integer.class));
        awaitMessage("activity_birthday_topic", "mbr_birthday_tag", (String) member.get("member_code"));

        request.setCardCode("NO-SUCH-CARD");
        // An unknown card code gives the not-found message.
        assertEquals("查不到当前会员", urOpenCardApiService.memberUpdateInfo(request).getMessage());
    }

    @Test
    public void updatePhoneChangesThePhoneOfflineAndRefusesAPhoneInUseOrNoMember() {
        Map<String, Object> member = register(cardRequest(1, "13400000005"));
        register(cardRequest(1, "13400000006"));
        UrMemberUpdatePhoneRequestVo request = new UrMemberUpdatePhoneRequestVo();
        request.setSysCompanyId(1L);
        request.setBrandId(1L);
        request.setMobileTel("13400000005");
        request.setNewMobileTel("13400000006");
        // The new phone already belongs to another member of the brand, so the change is refused
        // with -1.
        assertEquals(-1, urOpenCardApiService.memberUpdatePhone(request).getCode());

        request.setNewMobileTel("13400000007");
        assertEquals(0, urOpenCardApiService.memberUpdatePhone(request).getCode());
        assertEquals("13400000007", member((String) member.get("member_code")).get("phone"));
        // The other member keeps its phone.
        assertEquals("13400000006", memberByPhone(1, "13400000006").get("phone"));
        // The offline message for the new phone carries the member's card number.
        assertTrue(body(awaitMessage("MEMBER_INFO_PULL", "memberInfoRequestTag", "13400000007")).contains((String) member.get("card_no")));

        // without a card number or phone no member is picked
        request.setMobileTel(" ");
        request.setNewMobileTel("13400000008");
        // A blank phone with no card code matches no member, and the new number is written
        // nowhere.
        assertEquals("查不到当前会员", urOpenCardApiService.memberUpdatePhone(request).getMessage());
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_members WHERE phone = '13400000008'", Integer.class));
    }

    @Test
    public void unbindClearsTheWechatBindingAndTheAppletSessionCache() {
        Map<String, Object> member = register(cardRequest(1, "13400000010"));
        bindWechat(member, "o-13400000010", "u-13400000010");
        UrMemberUnbindRequestVo request = new UrMemberUnbindRequestVo();
        request.setSysCompanyId(1L);
        request.setBrandId(1L);
        // Unbinding selects the member by erp id.
        request.setErpId((String) member.get("erp_id"));

        assertEquals(0, urOpenCardApiService.memberUnbind(request).getCode());
        Map<String, Object> unbound = member((String) member.get("member_code"));
        assertNull(unbound.get("wx_open_id"));
        assertNull(unbound.get("wx_union_id"));
        // No channel row keeps this member code, yet the row with the prefixed open id still
        // exists, so the row stays without the member's code.
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_wx_channel WHERE member_code = ?", Integer.class, member.get("member_code")));
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_wx_channel WHERE open_id = 'pub-o-13400000010'", Integer.class));
        // The applet service received the member code as its payload.
        assertTrue(received("applet").contains("\"payload\":\"" + member.get("member_code") + "\""));

        request.setErpId("NO-SUCH-ERP");
        // An unknown erp id gives the not-found message.
        assertEquals("没有查到相关会员", urOpenCardApiService.memberUnbind(request).getMessage());
    }
}
