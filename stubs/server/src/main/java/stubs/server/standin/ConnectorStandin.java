// Stand-in for the connector service, the bridge to the offline (ERP) member system, which cannot be had here.
package stubs.server.standin;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberBindToErpRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.entity.common.MemberPhoneUpdateRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.OfflineMbrStateEnum;
import com.quatatec.utils.enumutils.SysResponseEnum;
import java.util.HashMap;
import java.util.Map;
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Brand;
import stubs.server.standin.StubsDataSet.OfflineMember;

/**
 * An in-memory offline member registry, keyed by brand and phone and also indexed by erp id and
 * offline card number, each member with a points balance. It starts with the data set's offline
 * members. A brand is the request's brand id, or the brand whose code is its offline brand code.
 */
@RestController
public class ConnectorStandin implements ConnectorServiceFeign {

    /** Type of a newly opened card in the open-card answer. */
    private static final int NEW_CARD = 1;

    private final StubsDataSet data;
    private final ReceivedLog received;
    private final Map<String, OfflineMember> byBrandAndPhone = new HashMap<>();
    private final Map<String, OfflineMember> byErpId = new HashMap<>();
    private final Map<String, OfflineMember> byCardNo = new HashMap<>();
    /** Answers of the point adjustments done, by their pointsIdUnique. */
    private final Map<String, IntegralAdjustResponseVO> adjustments = new HashMap<>();
    private final String adjustIdPrefix = "ADJ" + Long.toString(System.currentTimeMillis(), 36).toUpperCase() + "-";
    private long adjustCount;

    public ConnectorStandin(StubsDataSet data, ReceivedLog received) {
        this.data = data;
        this.received = received;
        for (OfflineMember seed : data.offlineMembers()) {
            OfflineMember member = new OfflineMember();
            BeanUtils.copyProperties(seed, member);
            index(member);
        }
    }

    @Override
    public synchronized Result<MemberOpenCardResponseVO> loginandopencard(MemberOpenCardRequestVO requestVO) {
        received.record("connector", "loginandopencard", requestVO);
        String invalid = invalid(requestVO);
        if (invalid != null) {
            return Replies.resultFailed(invalid);
        }
        OfflineMember member = find(requestVO.getBrandId(), requestVO.getOfflineBrandCode(), requestVO.getPhone());
        if (member != null) {
            return Replies.resultOk(openCardAnswer(member, OfflineMbrStateEnum.BINDING.getCode(), requestVO.getLevelCode()));
        }
        return Replies.resultOk(openCardAnswer(open(requestVO), NEW_CARD, null));
    }

    @Override
    public synchronized Result<MemberLoginResponseVO> login(MemberLoginRequestVO requestVO) {
        received.record("connector", "login", requestVO);
        if (requestVO == null || requestVO.getBrandId() == null || !StringUtils.hasText(requestVO.getPhone())) {
            return Replies.resultFailed("brandId and phone are required");
        }
        OfflineMember member = find(requestVO.getBrandId(), null, requestVO.getPhone());
        if (member == null) {
            return Replies.result(MemberConstant.REGISTER_CARD, "not an offline member of brand " + requestVO.getBrandId(), null);
        }
        MemberLoginResponseVO answer = new MemberLoginResponseVO();
        BeanUtils.copyProperties(member, answer);
        return Replies.resultOk(answer);
    }

    @Override
    public synchronized Result<MemberOpenCardResponseVO> opencard(MemberOpenCardRequestVO requestVO) {
        received.record("connector", "opencard", requestVO);
        String invalid = invalid(requestVO);
        if (invalid != null) {
            return Replies.resultFailed(invalid);
        }
        if (find(requestVO.getBrandId(), requestVO.getOfflineBrandCode(), requestVO.getPhone()) != null) {
            return Replies.resultFailed("phone " + requestVO.getPhone() + " is already an offline member of the brand");
        }
        return Replies.resultOk(openCardAnswer(open(requestVO), NEW_CARD, null));
    }

    @Override
    public Result modifyphone(MemberPhoneUpdateRequestVO requestVO) {
        received.record("connector", "modifyphone", requestVO);
        return Replies.resultOk(null);
    }

    /** Applies the signed change to the member's balance, once per pointsIdUnique; refuses an overdraft. */
    @Override
    public synchronized Result<IntegralAdjustResponseVO> adjustIntegral(IntegralAdjustRequestVO requestVO) {
        received.record("connector", "adjustIntegral", requestVO);
        if (requestVO == null || requestVO.getChangeIntegral() == null) {
            return Replies.resultFailed("changeIntegral is required");
        }
        OfflineMember member = byCardNo.containsKey(requestVO.getOfflineCardNo())
                ? byCardNo.get(requestVO.getOfflineCardNo()) : byErpId.get(requestVO.getErpId());
        if (member == null) {
            return Replies.resultFailed("no offline member with card " + requestVO.getOfflineCardNo()
                    + " / erp id " + requestVO.getErpId());
        }
        String unique = requestVO.getPointsIdUnique();
        if (StringUtils.hasText(unique) && adjustments.containsKey(unique)) {
            return Replies.result(SysResponseEnum.SUCCESS.getCode(), "pointsIdUnique " + unique + " was already applied",
                    adjustments.get(unique));
        }
        int balance = member.getPoints() + requestVO.getChangeIntegral();
        if (balance < 0) {
            return Replies.resultFailed("insufficient points: balance " + member.getPoints() + ", change "
                    + requestVO.getChangeIntegral());
        }
        member.setPoints(balance);
        IntegralAdjustResponseVO answer = new IntegralAdjustResponseVO();
        answer.setIntegralAdjustId(adjustIdPrefix + (++adjustCount));
        answer.setOfflineBrandCode(brandCode(member));
        if (StringUtils.hasText(unique)) {
            adjustments.put(unique, answer);
        }
        return Replies.resultOk(answer);
    }

    @Override
    public Result tmallBindToErp(MemberBindToErpRequestVO requestVO) {
        received.record("connector", "tmallBindToErp", requestVO);
        return Replies.resultOk(null);
    }

    @Override
    public synchronized Result<MemberInfoQueryResponseVO> queryMemberInfo(MemberInfoQueryRequestVO requestVO) {
        received.record("connector", "queryMemberInfo", requestVO);
        OfflineMember member = requestVO == null ? null : byCardNo.get(requestVO.getOfflineCardNo());
        if (member == null || (requestVO.getBrandId() != null && member.getBrandId() != null
                && !requestVO.getBrandId().equals(member.getBrandId()))) {
            return Replies.resultFailed("no offline member with card " + (requestVO == null ? null : requestVO.getOfflineCardNo()));
        }
        MemberInfoQueryResponseVO answer = new MemberInfoQueryResponseVO();
        answer.setCountIntegral(member.getPoints());
        return Replies.resultOk(answer);
    }

    private String invalid(MemberOpenCardRequestVO requestVO) {
        if (requestVO == null || !StringUtils.hasText(requestVO.getPhone())) {
            return "phone is required";
        }
        if (brandKey(requestVO.getBrandId(), requestVO.getOfflineBrandCode()) == null) {
            return "brandId or offlineBrandCode is required";
        }
        return null;
    }

    private OfflineMember open(MemberOpenCardRequestVO requestVO) {
        OfflineMember member = new OfflineMember();
        BeanUtils.copyProperties(requestVO, member);
        if (member.getBrandId() == null) {
            Brand brand = data.brandByCode(null, requestVO.getOfflineBrandCode());
            member.setBrandId(brand == null ? null : brand.getId());
        }
        String brandPart = member.getBrandId() != null ? String.valueOf(member.getBrandId()) : requestVO.getOfflineBrandCode();
        member.setErpId(unused("ERP-" + brandPart + "-" + requestVO.getPhone(), byErpId));
        member.setOfflineCardNo(unused(brandCode(member) + requestVO.getPhone(), byCardNo));
        member.setPoints(0);
        index(member);
        return member;
    }

    private MemberOpenCardResponseVO openCardAnswer(OfflineMember member, int type, String levelIfNone) {
        MemberOpenCardResponseVO answer = new MemberOpenCardResponseVO();
        BeanUtils.copyProperties(member, answer);
        answer.setType(type);
        answer.setCountIntegeral(member.getPoints());
        if (answer.getLevelCode() == null) {
            answer.setLevelCode(levelIfNone);
        }
        return answer;
    }

    private void index(OfflineMember member) {
        byBrandAndPhone.put(brandKey(member.getBrandId(), member.getOfflineBrandCode()) + "/" + member.getPhone(), member);
        byErpId.put(member.getErpId(), member);
        byCardNo.put(member.getOfflineCardNo(), member);
    }

    private OfflineMember find(Long brandId, String offlineBrandCode, String phone) {
        return byBrandAndPhone.get(brandKey(brandId, offlineBrandCode) + "/" + phone);
    }

    /** The brand id when known (given, or found by the offline brand code), else the code itself. */
    private String brandKey(Long brandId, String offlineBrandCode) {
        if (brandId == null && StringUtils.hasText(offlineBrandCode)) {
            Brand brand = data.brandByCode(null, offlineBrandCode);
            brandId = brand == null ? null : brand.getId();
        }
        if (brandId != null) {
            return "id:" + brandId;
        }
        return StringUtils.hasText(offlineBrandCode) ? "code:" + offlineBrandCode : null;
    }

    private String brandCode(OfflineMember member) {
        if (StringUtils.hasText(member.getOfflineBrandCode())) {
            return member.getOfflineBrandCode();
        }
        Brand brand = data.brand(member.getBrandId());
        return brand != null ? brand.getCode() : "B" + member.getBrandId();
    }

    private static String unused(String wanted, Map<String, OfflineMember> taken) {
        String candidate = wanted;
        for (int n = 2; taken.containsKey(candidate); n++) {
            candidate = wanted + "-" + n;
        }
        return candidate;
    }
}
