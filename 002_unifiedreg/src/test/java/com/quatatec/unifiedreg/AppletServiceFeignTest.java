/*
 * Integration tests that call the applet-facing member-card Feign client against the running
 * service and check its answers against database rows. Most tests first register a fresh brand 1
 * member on the WECHAT channel through the registration client. They then wait until that member's
 * row has a card number, so that later checks on barcodes, levels and card numbers have a card to
 * read. Extended values are inserted straight into t_mbr_extend, and base fields are changed by
 * SQL updates, before the same route is called again. Unknown members and brand 2 are checked for
 * a -1 code or null data.
 */
package com.quatatec.unifiedreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MiniProgramPropertyVipCardShowBo;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.PersonalDataVo;
import com.quatatec.unifiedreg.model.vo.MbrElectCardVo;
import com.quatatec.unifiedreg.model.vo.MemberCommonVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.rpc.AppletServiceFeign;
import com.quatatec.unifiedreg.rpc.MemberChannelRegistrationFeign;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The member-card routes of AppletServiceFeignImpl, called as the mini program's services call them.
 * Brand 1 has the card configuration of data.sql (properties, e-card, a 7-day new-member window);
 * brand 2 has none.
 */
public class AppletServiceFeignTest extends IntegrationTestBase {

    @Autowired
    private AppletServiceFeign appletServiceFeign;

    @Autowired
    private MemberChannelRegistrationFeign memberChannelRegistrationFeign;

    /** A member of brand 1 registered on WECHAT, once the connector has opened its card. */
    private String registered(String phone) {
        // Each test passes a distinct phone, and the channel member code is built from it as "wx-"
        // plus the phone, so registrations of different tests do not collide.
        UnifiedRegisterVo registerVo = UnifiedRegisterVo.builder().sysCompanyId(1L).sysBrandId(1L).phone(phone)
                .channelCode("WECHAT").channelUniqueMemberCode("wx-" + phone).build();
        // The name is set through a setter after build; the card-show test expects this text back
        // as the "name" property.
        registerVo.setName("Card Member");
        String memberCode = memberChannelRegistrationFeign.unifiedRegister(registerVo).getData().getMemberCode();
        // Waits on card_no instead of reading the row once, so tests that compare barcodes with
        // the card number never see a member whose card has not yet been opened.
        await(() -> member(memberCode), m -> m.get("card_no") != null, "the offline card");
        return memberCode;
    }

    private void setHobby(String memberCode, String value) {
        // Company and brand are fixed at 1, so this only suits brand 1 members; the card-show and
        // personal-data tests see the value under the "hobby" code.
        jdbcTemplate.update("INSERT INTO t_mbr_extend (mbr_extend_def_id, sys_company_id, brand_id, member_code, property_value) VALUES (312, 1, 1, ?, ?)",
                memberCode, value);
    }

    @Test
    public void memberCardInfoGetsABarcodeFromItsCardNumber() {
        String memberCode = registered("13700000001");
        String cardNo = (String) member(memberCode).get("card_no");

        // The barcode starts with the card number, and the same barcode is found afterwards in the
        // member's bar_code column, so the route also stores what it returns.
        MemberCardLevelModel card = appletServiceFeign.queryMemberCardInfo(memberCode).getData();
        assertEquals(cardNo, card.getCardNo());
        assertTrue(card.getBarCode().startsWith(cardNo));
        assertEquals("普通会员", card.getLevelName());
        assertEquals(card.getBarCode(), member(memberCode).get("bar_code"));

        // An unknown member code is answered with code -1 and null data rather than an exception.
        ResponseData<MemberCardLevelModel> unknown = appletServiceFeign.queryMemberCardInfo("no-such-member");
        assertEquals(-1, unknown.getCode());
        assertNull(unknown.getData());
    }

    @Test
    public void memberIncludeCommonGetsTheBarcodeAsWell() {
        String memberCode = registered("13700000002");
        MemberCommonVo common = appletServiceFeign.queryMemberIncludeCommon(1L, memberCode).getData();
        // Store 101 and guide 1001 are the ids whose names the card-show test reads as "Brand One
        // Shanghai" and "Alice".
        assertEquals(101L, (long) common.getServiceStoreId());
        assertEquals(1001L, (long) common.getServiceGuideId());
        assertEquals("普通会员", common.getLevelName());
        assertTrue(common.getBarCode().startsWith(common.getCardNo()));
        assertEquals(common.getBarCode(), member(memberCode).get("bar_code"));
        // the member belongs to brand 1 only
        assertEquals(-1, appletServiceFeign.queryMemberIncludeCommon(2L, memberCode).getCode());
    }

    @Test
    public void cardShowGivesTheBrandsShownPropertiesWithTheMembersValues() {
        String memberCode = registered("13700000003");
        setHobby(memberCode, "chess");

        List<MiniProgramPropertyVipCardShowBo> list = appletServiceFeign.getMiniProgramPropertyVipCardShow(1L, memberCode).getData();
        // Comparing the joined codes as one string checks both which properties brand 1 shows and
        // the order they come in.
        assertEquals("[name, level, integral, serviceStore, serviceGuide, openCardDate, hobby, eCurrency]",
                list.stream().map(MiniProgramPropertyVipCardShowBo::getPropertyCode).collect(Collectors.toList()).toString());
        // Collectors.toMap throws on a duplicate key, so this also proves each property code
        // appears only once.
        Map<String, MiniProgramPropertyVipCardShowBo> shown = list.stream()
                .collect(Collectors.toMap(MiniProgramPropertyVipCardShowBo::getPropertyCode, Function.identity()));
        assertEquals("Card Member", shown.get("name").getPropertyValue());
        assertEquals("普通会员", shown.get("level").getPropertyValue());
        assertEquals("Brand One Shanghai", shown.get("serviceStore").getPropertyValue());
        assertEquals("Alice", shown.get("serviceGuide").getPropertyValue());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), shown.get("openCardDate").getPropertyValue());
        assertEquals("chess", shown.get("hobby").getPropertyValue());
        // an electronic stored value without a value shows 0
        assertEquals("0", shown.get("eCurrency").getPropertyValue());

        // nothing shown for brand 2, and no member of that code
        assertNull(appletServiceFeign.getMiniProgramPropertyVipCardShow(2L, memberCode).getData());
        // A member code that does not exist also gives null data for brand 1.
        assertNull(appletServiceFeign.getMiniProgramPropertyVipCardShow(1L, "no-such-member").getData());
    }

    @Test
    public void singleMemberMatchesTheBodysFields() {
        String memberCode = registered("13700000004");
        MemberInfoModel query = new MemberInfoModel();
        query.setPhone("13700000004");
        query.setBrandId(1L);
        query.setServiceGuideId(1001L);
        // Phone, brand and service guide together find the member; a different name or brand 2
        // makes the same lookup find nothing.
        assertEquals(memberCode, appletServiceFeign.getSingleMemberModel(query).getData().getMemberCode());

        query.setName("Someone Else");
        assertNull(appletServiceFeign.getSingleMemberModel(query).getData());
        // The name is cleared before the brand is switched, so only the brand mismatch explains
        // the null that follows.
        query.setName(null);
        query.setBrandId(2L);
        assertNull(appletServiceFeign.getSingleMemberModel(query).getData());
    }

    @Test
    public void payLevelCardAndElectCardConfigOfTheBrand() {
        // With the same first argument, a second of 2 is a paid level card and a second of 1 is
        // not, from the seed configuration.
        assertTrue(appletServiceFeign.judgePayLevelCard(1L, 2L).getData());
        assertFalse(appletServiceFeign.judgePayLevelCard(1L, 1L).getData());

        // Brand 1's e-card configuration comes back both as its title text and as a full VO; with
        // 2 as the second argument, both routes give null data instead of an error.
        assertEquals("Brand One member card", appletServiceFeign.queryElectCardConfig(1L, 1L).getData());
        MbrElectCardVo electCard = appletServiceFeign.queryElectCardConfigVo(1L, 1L).getData();
        assertEquals("card-B001", electCard.getCardId());
        assertEquals(1L, (long) electCard.getSysBrandId());
        assertNull(appletServiceFeign.queryElectCardConfig(1L, 2L).getData());
        assertNull(appletServiceFeign.queryElectCardConfigVo(1L, 2L).getData());
    }

    @Test
    public void newMemberHasUnfilledPropertiesUntilFilledOrNoLongerNew() {
        String memberCode = registered("13700000005");
        // birthday (base) and hobby (extended) are required
        assertTrue(appletServiceFeign.memberIsHaveUnfilledProperty(memberCode, 1L).getData());
        // Filling only the birthday still leaves the hobby empty, so the answer stays true.
        jdbcTemplate.update("UPDATE t_mbr_members SET birthday = '1990-05-01' WHERE member_code = ?", memberCode);
        assertTrue(appletServiceFeign.memberIsHaveUnfilledProperty(memberCode, 1L).getData());
        setHobby(memberCode, "chess");
        // Only with both required properties filled does the answer turn false.
        assertFalse(appletServiceFeign.memberIsHaveUnfilledProperty(memberCode, 1L).getData());

        // past brand 1's window of 7 days the empty birthday no longer counts
        jdbcTemplate.update("UPDATE t_mbr_members SET birthday = NULL WHERE member_code = ?", memberCode);
        // Clearing the birthday again makes it true while the member is still new.
        assertTrue(appletServiceFeign.memberIsHaveUnfilledProperty(memberCode, 1L).getData());
        // Eight days back is past brand 1's seven days; the hobby is still filled, so false here
        // shows the empty birthday is ignored.
        jdbcTemplate.update("UPDATE t_mbr_members SET open_card_time = NOW() - INTERVAL 8 DAY WHERE member_code = ?", memberCode);
        assertFalse(appletServiceFeign.memberIsHaveUnfilledProperty(memberCode, 1L).getData());

        // The literal member code "undefined" is answered with false data.
        assertFalse(appletServiceFeign.memberIsHaveUnfilledProperty("undefined", 1L).getData());
        // A code with no member carries false data alongside code -1, so only the code tells it
        // apart from a member who has filled everything.
        ResponseData<Boolean> unknown = appletServiceFeign.memberIsHaveUnfilledProperty("no-such-member", 1L);
        assertEquals(-1, unknown.getCode());
        assertFalse(unknown.getData());
    }

    @Test
    public void countIntegralOfTheMember() {
        String memberCode = registered("13700000006");
        // count_integral is set directly; the route returns 260 even though the member has no
        // points records, so it reads the stored total.
        jdbcTemplate.update("UPDATE t_mbr_members SET count_integral = 260 WHERE member_code = ?", memberCode);
        assertEquals(260, (int) appletServiceFeign.getCountIntegralByMemberCodeAndBrandId(1L, memberCode).getData());
        // The member does not belong to brand 2, so the total is null.
        assertNull(appletServiceFeign.getCountIntegralByMemberCodeAndBrandId(2L, memberCode).getData());
    }

    @Test
    public void baseAndExtendPropertyValuesWithTheRelatedPropertyAndTheSkipFlag() {
        String memberCode = registered("13700000007");
        setHobby(memberCode, "chess");
        MemberInfoModel query = new MemberInfoModel();
        query.setMemberCode(memberCode);
        query.setBrandId(1L);

        PersonalDataVo personalData = appletServiceFeign.getBaseAndExtendPropertyValue(query).getData();
        Map<String, ExtendPropertyValueVO> base = personalData.getBase().stream()
                .collect(Collectors.toMap(ExtendPropertyValueVO::getPropertyCode, Function.identity()));
        // Twelve base properties come back for brand 1; toMap would throw if two shared a code.
        assertEquals(12, base.size());
        assertEquals("13700000007", base.get("phone").getPropertyValue());
        // The phone's value is the registered phone, and its required flag is the string "2".
        assertEquals("2", base.get("phone").getRequired());
        // brand 1's configs name an email, so the email can be edited
        assertEquals("1", base.get("email").getStatus());
        assertEquals("Brand One Shanghai", base.get("serviceStore").getPropertyValue());
        // The store's display value is its name, while extraInfo carries the store id 101 as text.
        assertEquals("101", base.get("serviceStore").getExtraInfo());
        // no open-card scene recorded: the open-card store may be chosen
        assertEquals("1", base.get("openCardStore").getStatus());
        List<ExtendPropertyValueVO> extend = personalData.getExtend();
        // Extended values are checked by position: index 0 holds the hobby and index 2 the
        // relation property, so reordering the definitions moves these checks.
        assertEquals("chess", extend.get(0).getPropertyValue());
        // the relation property carries the related definition with the member's value
        assertTrue(extend.get(2).getPropertyOption().contains("chess"));
        // The related definition's option text holds the member's value "chess" and no longer
        // contains "option".
        assertFalse(extend.get(2).getPropertyOption().contains("option"));
        // The skip flag is the string "0" for this member.
        assertEquals("0", personalData.getSkip());
    }
}
