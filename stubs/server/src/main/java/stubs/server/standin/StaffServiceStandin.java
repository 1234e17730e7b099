// Stand-in for the center-stage service's staff routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Staff;

@RestController
public class StaffServiceStandin implements StaffServiceRpc {

    private final StubsDataSet data;

    public StaffServiceStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public ResponseData<SysStaffPo> getStaffById(Long sysStaffId) {
        Staff staff = data.staff(sysStaffId);
        return staff == null ? Replies.failed("no staff with id " + sysStaffId) : Replies.ok(fill(new SysStaffPo(), staff));
    }

    @Override
    public ResponseData<SysStaffPo> getStaffInfoByCode(String staffCode, Long sysCompanyId) {
        Staff staff = StubsDataSet.first(data.staff(),
                s -> Objects.equals(s.getCompanyId(), sysCompanyId) && staffCode != null && staffCode.equals(s.getCode()));
        return staff == null ? Replies.failed("company " + sysCompanyId + " has no staff with code " + staffCode)
                : Replies.ok(fill(new SysStaffPo(), staff));
    }

    /** The listed staff of the company (of any company when sysCompanyId is null), each id once. */
    @Override
    public ResponseData<List<StaffVo>> getByStaffIds(List<Long> sysStaffIds, Long sysCompanyId) {
        List<StaffVo> staff = new ArrayList<>();
        if (sysStaffIds != null) {
            staff = sysStaffIds.stream().distinct().map(data::staff).filter(Objects::nonNull)
                    .filter(s -> sysCompanyId == null || sysCompanyId.equals(s.getCompanyId()))
                    .map(s -> fill(new StaffVo(), s)).collect(Collectors.toList());
        }
        return Replies.ok(staff);
    }

    static <T extends SysStaffPo> T fill(T po, Staff staff) {
        po.setSysStaffId(staff.getId());
        po.setStaffCode(staff.getCode());
        po.setStaffName(staff.getName() == null ? "" : staff.getName());
        return po;
    }
}
