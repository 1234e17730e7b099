/*
 * Integration tests of member registration through the Feign client and the broker. Each test uses
 * a phone number of its own, because the database and the captured message list are shared by
 * every test of the run. The first test traces the whole path. The register call writes the member
 * and channel rows and sends GO_TO_OFFLINE_REGISTER. A listener has the connector open a card and
 * answers with OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE. Another listener writes the offline card
 * back and sends the success and sync messages. Every step after the HTTP call is asynchronous, so
 * assertions on those steps go through await or awaitMessage.
 */
package com.quatatec.unifiedreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterMemberVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterRetryVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;
import com.quatatec.unifiedreg.rpc.MemberChannelRegistrationFeign;
import com.quatatec.utils.responseinfo.ResponseData;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import feign.FeignException;

import org.apache.rocketmq.common.message.Message;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registration: POST /memberReg/register and /memberReg/registerRetry, and the three MQ
 * listeners that carry a registration offline and back.
 */
public class MemberChannelRegistrationTest extends IntegrationTestBase {

    @Autowired
    private MemberChannelRegistrationFeign memberChannelRegistrationFeign;
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * Company and brand are both 1, and the channel member code is derived from both arguments,
     * e.g. "WECHAT" and "13800000001" give "WECHAT-13800000001".
     */
    private static UnifiedRegisterVo request(String phone, String channelCode) {
        UnifiedRegisterVo registerVo = UnifiedRegisterVo.builder().sysCompanyId(1L).sysBrandId(1L).phone(phone)
                .channelCode(channelCode).channelUniqueMemberCode(channelCode + "-" + phone).build();
        registerVo.setName("Test Member");
        registerVo.setGender("2");
        return registerVo;
    }

    private String register(String phone, String channelCode) {
        ResponseData<UnifiedRegisterMemberVo> response = memberChannelRegistrationFeign.unifiedRegister(request(phone, channelCode));
        // Code 0 means accepted; the returned member code is the key every later lookup and
        // message filter uses.
        assertEquals(0, response.getCode());
        return response.getData().getMemberCode();
    }

    private Integer regStatus(String memberCode) {
        // Takes the highest reg_status over all trace rows of the member; it is null when there is
        // none, and the tests wait for 2 as the finished state.
        return jdbcTemplate.queryForObject("SELECT MAX(reg_status) FROM t_mbr_members_reg_trace_record WHERE member_code = ?", Integer.class, memberCode);
    }

    private UnifiedRegisterMemberVo retry(String memberCode) {
        UnifiedRegisterRetryVo retryVo = new UnifiedRegisterRetryVo();
        retryVo.setMemberCode(memberCode);
        // Retries are always asked for on the WECHAT channel.
        retryVo.setChannelCode("WECHAT");
        // The data is null when the route finds nothing to resend, which the tests assert for
        // finished and unknown members.
        return memberChannelRegistrationFeign.unifiedRegisterRetry(retryVo).getData();
    }

    @Test
    public void newPhoneIsRegisteredThenOpenedOfflineAndWrittenBack() {
        String memberCode = register("13800000001", "WECHAT");

        Map<String, Object> member = member(memberCode);
        assertEquals(1L, ((Number) member.get("level_id")).longValue());
        assertEquals("C001", member.get("offline_company_code"));
        assertEquals("B001", member.get("offline_brand_code"));
        assertEquals(101L, ((Number) member.get("open_card_store_id")).longValue());
        assertEquals(1001L, ((Number) member.get("open_card_guide_id")).longValue());
        assertEquals("2,1", member.get("all_channel_ids"));
        // Exactly one channel row after a first registration on one channel.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_members_channel_rel WHERE member_code = ?", Integer.class, memberCode));
        awaitMessage("UNIFIED_REG_REGISTER", "GO_TO_OFFLINE_REGISTER", memberCode);

        // GoToOfflineRegisterMqListener: the connector opens a card
        assertTrue(body(awaitMessage("UNIFIED_REG_REGISTER", "OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE", memberCode)).contains("\"levelCode\":\"V1\""));

        // OfflineRegisterSuccessCallbackOnlineMqListener: the member gets the offline card
        Map<String, Object> opened = await(() -> member(memberCode), m -> m.get("offline_card_no") != null, "the offline card");
        // The member's own card number is taken over from the offline card.
        assertEquals(opened.get("offline_card_no"), opened.get("card_no"));
        assertEquals(1, ((Number) opened.get("card_status")).intValue());
        assertEquals("V1", opened.get("offline_level_code"));
        assertEquals("OS101", opened.get("open_card_store_code"));
        assertEquals("G1001", opened.get("open_card_guide_code"));
        assertNotNull(opened.get("effective_time"));
        awaitMessage("UNIFIED_REG_REGISTER_SUCCESS_EVENT", "REGISTER_SUCCESS_EVENT", memberCode);
        awaitMessage("TOPIC_TMALL_INFO_SYNC", null, memberCode);
        awaitMessage("MEMBER_REGISTER_ACTIVITY", "registerTag", memberCode);

        // the trace record is finished, so a retry has nothing to send
        await(() -> regStatus(memberCode), status -> Integer.valueOf(2).equals(status), "the finished trace record");
        // With the trace record finished, the retry route returns no data.
        assertNull(retry(memberCode));
    }

    @Test
    public void offlineMemberWithTheSamePhoneIsBound() {
        String memberCode = register("13900000001", "WECHAT");

        // The phone is already held offline, so the event tag is BIND_SUCCESS_EVENT rather than
        // REGISTER_SUCCESS_EVENT, and the erp id and card come from that offline member.
        awaitMessage("UNIFIED_REG_REGISTER_SUCCESS_EVENT", "BIND_SUCCESS_EVENT", memberCode);
        Map<String, Object> bound = await(() -> member(memberCode), m -> m.get("offline_card_no") != null, "the offline card");
        assertEquals("ERP-SEED-0001", bound.get("erp_id"));
        assertEquals("B001SEED0001", bound.get("card_no"));
    }

    @Test
    public void offlineMemberOfALevelUnknownOnlineIsBoundAtItsOnlineLevel() {
        // Opens an offline card at level code V9 before registering; the bound member keeps level
        // 1, and the sync message reports level 1.
        MemberOpenCardRequestVO offline = new MemberOpenCardRequestVO();
        offline.setBrandId(1L);
        offline.setPhone("13900000011");
        offline.setLevelCode("V9");
        connectorServiceFeign.opencard(offline);
        String memberCode = register("13900000011", "WECHAT");

        Map<String, Object> bound = await(() -> member(memberCode), m -> m.get("offline_card_no") != null, "the offline card");
        assertEquals(1L, ((Number) bound.get("level_id")).longValue());
        assertTrue(body(awaitMessage("TOPIC_TMALL_INFO_SYNC", null, memberCode)).contains("\"level\":1"));
    }

    @Test
    public void knownMemberOnANewChannelIsLinkedAndSentOfflineAgain() {
        String memberCode = register("13800000002", "WECHAT");
        awaitMessage("UNIFIED_REG_REGISTER_SUCCESS_EVENT", "REGISTER_SUCCESS_EVENT", memberCode);

        // Registering the same phone on TMALL returns the existing member code instead of creating
        // a member.
        assertEquals(memberCode, register("13800000002", "TMALL"));

        // The new channel's id is appended to the list, turning "2,1" into "2,1,3", and a second
        // channel row is added.
        assertEquals("2,1,3", member(memberCode).get("all_channel_ids"));
        assertEquals(2, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_members_channel_rel WHERE member_code = ?", Integer.class, memberCode));
        // One offline register message per channel registration, so the count must reach exactly
        // 2; a third matching message would keep it from equalling 2 and time out.
        await(() -> MESSAGES.stream().filter(m -> "GO_TO_OFFLINE_REGISTER".equals(m.getTags()) && body(m).contains(memberCode)).count(),
                count -> count == 2, "the second offline register message");
    }

    @Test
    public void knownMemberOnItsChannelBumpsTheVersionAndSendsBind() {
        String memberCode = register("13800000003", "APPLET");
        awaitMessage("UNIFIED_REG_REGISTER_SUCCESS_EVENT", "REGISTER_SUCCESS_EVENT", memberCode);

        assertEquals(memberCode, register("13800000003", "APPLET"));

        // queryForObject needs exactly one row, so this also proves the repeated registration
        // added no second channel row.
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT version FROM t_mbr_members_channel_rel WHERE member_code = ?", Integer.class, memberCode));
        awaitMessage("UNIFIED_REG_REGISTER_SUCCESS_EVENT", "BIND_SUCCESS_EVENT", memberCode);
    }

    @Test
    public void unknownChannelAndMissingPhoneAreRefusedWithoutWrites() {
        assertRefused(request("13800000004", "NO_SUCH_CHANNEL"));
        assertRefused(request(null, "WECHAT"));
        // request(null, ...) concatenates the null phone into "WECHAT-null", which is why the
        // channel check below looks for that code.
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_members WHERE phone = '13800000004' OR phone IS NULL", Integer.class));
        assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_mbr_members_channel_rel WHERE channel_code = 'NO_SUCH_CHANNEL' OR channel_unique_member_code = 'WECHAT-null'", Integer.class));
    }

    private void assertRefused(UnifiedRegisterVo registerVo) {
        // A refusal surfaces as a FeignException; the AssertionError from fail is not one, so it
        // escapes the catch and fails the test.
        try {
            memberChannelRegistrationFeign.unifiedRegister(registerVo);
            fail("accepted " + JSON.toJSONString(registerVo));
        } catch (FeignException e) {
            assertTrue(e.status() >= 400);
        }
    }

    @Test
    public void retryResendsAnUnfinishedRegistration() {
        String memberCode = register("13800000005", "WECHAT");
        await(() -> regStatus(memberCode), status -> Integer.valueOf(2).equals(status), "the finished trace record");
        // an unfinished registration of this member, as a failed offline step leaves it
        jdbcTemplate.update("UPDATE t_mbr_members_reg_trace_record SET reg_status = 0, error_msg = 'connector down' WHERE member_code = ?", memberCode);

        // The retry answers with the member whose trace record was reset.
        assertEquals(memberCode, retry(memberCode).getMemberCode());

        // The first registration sent one offline message, so the resend makes 2.
        await(() -> MESSAGES.stream().filter(m -> "GO_TO_OFFLINE_REGISTER".equals(m.getTags()) && body(m).contains(memberCode)).count(),
                count -> count == 2, "the resent offline register message");
        assertNull(retry("no-such-member"));
    }

    @Test
    public void foreignRegisterMessageRegistersAndAnswersWithTheMemberCode() throws Exception {
        ForeignRegisterMqVo foreignRegisterMqVo = new ForeignRegisterMqVo();
        foreignRegisterMqVo.setSysCompanyId(1L);
        foreignRegisterMqVo.setSysBrandId(1L);
        foreignRegisterMqVo.setPhone("13800000006");
        foreignRegisterMqVo.setChannelCode("TMALL");
        foreignRegisterMqVo.setChannelUniqueMemberCode("nick-13800000006");
        // The message carries no tag; the observer does not subscribe to this request topic, only
        // to the answer topic awaited next.
        producer.send(new Message("FOREIGN_UNIFIED_REG_REGISTER", JSON.toJSONString(foreignRegisterMqVo).getBytes(StandardCharsets.UTF_8)));

        // The answer is parsed into the same VO type, and its member code must lead to a stored
        // member with the sent phone.
        ForeignRegisterMqVo answer = JSON.parseObject(body(awaitMessage("FOREIGN_UNIFIED_REG_REGISTER_MESSAGE", null, "13800000006")), ForeignRegisterMqVo.class);
        assertEquals("13800000006", member(answer.getMemberCode()).get("phone"));
    }
}
