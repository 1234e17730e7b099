// Stand-in for the redis-canal master-data cache service (the real service cannot be had here).
package stubs.server.standin;

import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import org.springframework.web.bind.annotation.RestController;
import stubs.server.standin.StubsDataSet.Brand;
import stubs.server.standin.StubsDataSet.Company;
import stubs.server.standin.StubsDataSet.Staff;
import stubs.server.standin.StubsDataSet.Store;

/** Answers from the same data set as center-stage; a miss answers null, which goes out as an empty body. */
@RestController
public class RedisCacheStandin implements IRedisCacheService {

    private final StubsDataSet data;

    public RedisCacheStandin(StubsDataSet data) {
        this.data = data;
    }

    @Override
    public CompanyCacheDto getOnlineCompany(Long sysCompanyId) {
        Company company = data.company(sysCompanyId);
        if (company == null) {
            return null;
        }
        CompanyCacheDto dto = new CompanyCacheDto();
        dto.setCompanyId(company.getId());
        dto.setCompanyCode(company.getCode());
        return dto;
    }

    @Override
    public BrandCacheDto getOnlineBrand(Long sysCompanyId, Long sysBrandId) {
        Brand brand = data.brand(sysBrandId);
        if (brand == null || sysCompanyId == null || !sysCompanyId.equals(brand.getCompanyId())) {
            return null;
        }
        BrandCacheDto dto = new BrandCacheDto();
        dto.setBrandId(brand.getId());
        dto.setBrandCode(brand.getCode());
        return dto;
    }

    @Override
    public StoreCacheDto getOnlineStoreByCompanyId(Long sysCompanyId, Long sysStoreId) {
        Store store = data.store(sysStoreId);
        if (store == null || sysCompanyId == null || !sysCompanyId.equals(store.getCompanyId())) {
            return null;
        }
        StoreCacheDto dto = new StoreCacheDto();
        dto.setStoreName(store.getName());
        dto.setStoreCode(store.getOnlineCode());
        return dto;
    }

    @Override
    public StaffCacheDto getOnlineStaff(Long sysCompanyId, Long sysStaffId) {
        Staff staff = data.staff(sysStaffId);
        if (staff == null || sysCompanyId == null || !sysCompanyId.equals(staff.getCompanyId())) {
            return null;
        }
        StaffCacheDto dto = new StaffCacheDto();
        dto.setStaffName(staff.getName());
        return dto;
    }
}
