// Stand-in master data of the center-stage and redis-canal services (the real services cannot be had here).
package stubs.server.standin;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * The one master data set that the center-stage and redis-canal stand-ins answer from, and the offline
 * members the connector stand-in starts with. Read once from the JSON file named by the setting
 * stubs.data-file (a path, or "classpath:..."); without it, from stubs-data.json on the classpath.
 */
@Component
public class StubsDataSet {

    private static final Logger log = LoggerFactory.getLogger(StubsDataSet.class);

    private static final String DEFAULT_FILE = "stubs-data.json";

    private final Content content;

    public StubsDataSet(@Value("${stubs.data-file:}") String dataFile) throws IOException {
        Resource resource = dataFile.isEmpty() ? new ClassPathResource(DEFAULT_FILE)
                : dataFile.startsWith("classpath:") ? new ClassPathResource(dataFile.substring("classpath:".length()))
                : new FileSystemResource(dataFile);
        try (InputStream in = resource.getInputStream()) {
            content = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(in, Content.class);
        }
        log.info("stubs data set {}: {} companies, {} brands, {} stores, {} staff, {} offline members", resource,
                content.companies.size(), content.brands.size(), content.stores.size(), content.staff.size(),
                content.offlineMembers.size());
    }

    public List<Company> companies() {
        return content.companies;
    }

    public List<Brand> brands() {
        return content.brands;
    }

    public List<Store> stores() {
        return content.stores;
    }

    public List<Staff> staff() {
        return content.staff;
    }

    public List<StoreGroup> storeGroups() {
        return content.storeGroups;
    }

    public List<Sku> skus() {
        return content.skus;
    }

    public List<WxPublic> wxPublics() {
        return content.wxPublics;
    }

    public List<OfflineMember> offlineMembers() {
        return content.offlineMembers;
    }

    public Company company(Long id) {
        return first(content.companies, c -> id != null && id.equals(c.id));
    }

    public Brand brand(Long id) {
        return first(content.brands, b -> id != null && id.equals(b.id));
    }

    public Store store(Long id) {
        return first(content.stores, s -> id != null && id.equals(s.id));
    }

    public Staff staff(Long id) {
        return first(content.staff, s -> id != null && id.equals(s.id));
    }

    public StoreGroup storeGroup(Long id) {
        return first(content.storeGroups, g -> id != null && id.equals(g.id));
    }

    /** The brand with that code, in that company; any company when companyId is null. */
    public Brand brandByCode(Long companyId, String code) {
        return first(content.brands, b -> code != null && code.equals(b.code)
                && (companyId == null || companyId.equals(b.companyId)));
    }

    static <T> T first(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    @Data
    public static class Content {
        private List<Company> companies = new ArrayList<>();
        private List<Brand> brands = new ArrayList<>();
        private List<Store> stores = new ArrayList<>();
        private List<Staff> staff = new ArrayList<>();
        private List<StoreGroup> storeGroups = new ArrayList<>();
        private List<Sku> skus = new ArrayList<>();
        private List<WxPublic> wxPublics = new ArrayList<>();
        private List<OfflineMember> offlineMembers = new ArrayList<>();
    }

    @Data
    public static class Company {
        private Long id;
        private String code;
        private String name;
    }

    @Data
    public static class Brand {
        private Long id;
        private Long companyId;
        /** Also the brand's offline code. */
        private String code;
        private String name;
        /** A JSON object (or its text): emailName, enableNegativeIntegral. */
        private JsonNode brandConfigs;
        private String skip;

        public String brandConfigsText() {
            return brandConfigs == null || brandConfigs.isNull() ? null
                    : brandConfigs.isTextual() ? brandConfigs.asText() : brandConfigs.toString();
        }
    }

    @Data
    public static class Store {
        private Long id;
        private Long companyId;
        private Long brandId;
        private String name;
        private String onlineCode;
        private String offlineCode;
        private String cityName;
        private String areaName;
        private Long groupId;
        private List<String> onlineOrgCodes = new ArrayList<>();

        public boolean hasCode(String code) {
            return code != null && (code.equals(onlineCode) || code.equals(offlineCode));
        }
    }

    @Data
    public static class Staff {
        private Long id;
        private Long companyId;
        private Long brandId;
        private Long storeId;
        private String code;
        private String name;
    }

    @Data
    public static class StoreGroup {
        private Long id;
        private Long companyId;
        private String code;
        private String name;
    }

    @Data
    public static class Sku {
        private String skuId;
        private Long companyId;
        private Long brandId;
        private String productCode;
        private String cata1;
        private String cata2;
        private String cata3;
        private String season;
    }

    @Data
    public static class WxPublic {
        private String appId;
        private Long brandId;
        private String nickName;
    }

    /** An offline (ERP) member: seeded from the data file, or opened by the connector stand-in. */
    @Data
    public static class OfflineMember {
        private Long brandId;
        private String offlineBrandCode;
        private String phone;
        private String erpId;
        private String offlineCardNo;
        private String name;
        private Integer gender;
        private String birthday;
        private String email;
        private String province;
        private String city;
        private String county;
        private String address;
        private String levelCode;
        private String effectiveTime;
        private String openStoreCode;
        private String openGuideCode;
        private String serviceStoreCode;
        private String openId;
        private String unionId;
        private int points;
    }
}
