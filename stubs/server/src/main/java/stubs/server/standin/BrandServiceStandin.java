// Stand-in for the center-stage service's brand routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Brand;

@RestController
public class BrandServiceStandin implements BrandServiceRpc {

    private final StubsDataSet data;

    public BrandServiceStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public ResponseData<SysBrandPo> getBrandConfigsByBrandId(Long sysCompanyId, Long brandId) {
        Brand brand = data.brand(brandId);
        if (brand == null || sysCompanyId == null || !sysCompanyId.equals(brand.getCompanyId())) {
            return Replies.failed("company " + sysCompanyId + " has no brand with id " + brandId);
        }
        return Replies.ok(po(brand));
    }

    @Override
    public ResponseData<String> getSkipByBrandId(SysBrandVo sysBrandVo) {
        Brand brand = sysBrandVo == null ? null : data.brand(sysBrandVo.getSysBrandId());
        return brand == null ? Replies.failed("no brand with id " + (sysBrandVo == null ? null : sysBrandVo.getSysBrandId()))
                : Replies.ok(brand.getSkip());
    }

    @Override
    public ResponseData<SysBrandPo> getBrand(Long sysCompanyId, String brandCode) {
        Brand brand = sysCompanyId == null ? null : data.brandByCode(sysCompanyId, brandCode);
        return brand == null ? Replies.failed("company " + sysCompanyId + " has no brand with code " + brandCode)
                : Replies.ok(po(brand));
    }

    @Override
    public ResponseData<SysBrandPo> getBrandIdAndCompanyIdByCode(SysBrandPo sysBrandPo) {
        String code = sysBrandPo == null ? null : sysBrandPo.getBrandCode();
        Brand brand = data.brandByCode(null, code);
        return brand == null ? Replies.failed("no brand with code " + code) : Replies.ok(po(brand));
    }

    @Override
    public ResponseData<List<SysBrandPo>> getBrandListByCompanyId(Long sysCompanyId) {
        if (data.company(sysCompanyId) == null) {
            return Replies.failed("no company with id " + sysCompanyId);
        }
        return Replies.ok(data.brands().stream().filter(b -> sysCompanyId.equals(b.getCompanyId()))
                .map(BrandServiceStandin::po).collect(Collectors.toList()));
    }

    static SysBrandPo po(Brand brand) {
        SysBrandPo po = new SysBrandPo();
        po.setSysBrandId(brand.getId());
        po.setBrandCode(brand.getCode());
        po.setBrandConfigs(brand.brandConfigsText());
        return po;
    }
}
