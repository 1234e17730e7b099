// Stand-in for the center-stage service's SKU routes (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SysDimSkuServiceStandin implements SysDimSkuServiceRpc {

    private final StubsDataSet data;

    public SysDimSkuServiceStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public ResponseData<List<SysDimSkuPo>> getSysDimSkuListByPrd(List<String> cata1, List<String> cata2,
            List<String> cata3, List<String> season, String productCode, Long sysCompanyId, Long brandId) {
        List<SysDimSkuPo> skus = data.skus().stream()
                .filter(s -> sysCompanyId == null || sysCompanyId.equals(s.getCompanyId()))
                .filter(s -> brandId == null || brandId.equals(s.getBrandId()))
                .filter(s -> !StringUtils.hasText(productCode) || productCode.equals(s.getProductCode()))
                .filter(s -> matches(cata1, s.getCata1()) && matches(cata2, s.getCata2())
                        && matches(cata3, s.getCata3()) && matches(season, s.getSeason()))
                .map(s -> {
                    SysDimSkuPo po = new SysDimSkuPo();
                    po.setSkuId(s.getSkuId());
                    return po;
                }).collect(Collectors.toList());
        return Replies.ok(skus);
    }

    private static boolean matches(List<String> wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.contains(value);
    }
}
