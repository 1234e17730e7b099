// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.models.MbrGroupModel;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Criteria of the advanced member search (also stored as JSON in saved member groups). A null
 * criterion is not applied.
 */
@Data
public class MembersInfoSearchVo {

    /**
     * Member groups to combine: inner lists ANDed, outer lists ORed.
     */
    private SearchExternalRequest<List<MbrGroupModel>> childMbrGroupDefIds;

    /**
     * childMbrGroupDefIds as "1,2|3".
     */
    private String childMbrGroupDefIdsStr;

    private Long sysCompanyId;

    private Long brandId;

    private Integer cardUseStatus;

    private String name;

    private String phone;

    private List<Long> storeList;

    private SearchExternalRequest<SearchOrgRequest> serviceOrg;

    private SearchExternalRequest<SearchGroupRequest> serviceGroup;

    private SearchExternalRequest<SearchChannelRequest> channelIds;

    private SearchExternalRequest<SearchChannelRequest> openCardChannelIds;

    private String cardNoBatch;

    private SearchPhoneBatchRequest phoneBatch;

    private SearchEmailBatchRequest emailBatch;

    private List<String> memberCodeList;

    /**
     * false: only the members of memberCodeList; true: all but them.
     */
    private boolean memberCodeListHas;

    private Integer taobaoBindStatus;

    /**
     * Free text matched against phone, name and card number.
     */
    private String conditions;

    private String memberCode;

    private List<Area> area;

    private Integer gender;

    private List<SearchRangRequest> birthdayMD;

    private List<SearchRangRequest> babyBirthdayMD;

    private List<SearchRangRequest> age;

    private List<SearchRangRequest> balance;

    private List<Long> levelID;

    private List<Long> labelsID;

    private List<SearchRangRequest> integral;

    private List<SearchRangRequest> aboutExpireIntegral;

    private List<TimeRang> openCardTime;

    /**
     * "yyyy-MM-dd HH:mm:ss", with openCardDateTo.
     */
    private String openCardDateFrom;

    private String openCardDateTo;

    private List<TimeRang> bindCardTime;

    private Integer focus;

    private Integer focusPublic;

    private Integer cardStatus;

    private Integer wxMembers;

    private Integer newMember;

    private Integer memberLiveness;

    private SearchExternalRequest<List<Label>> labels;

    private SearchExternalRequest<Label> labelNames;

    private SearchExternalRequest<QaLabel> qaLabels;

    private SearchExternalRequest<SearchGuideRequest> serviceGuide;

    private SearchExternalRequest<SearchStoreRequest> serviceStore;

    private SearchExternalRequest<SearchGuideRequest> openCardGuide;

    private SearchExternalRequest<SearchStoreRequest> openCardStore;

    private SearchExternalRequest<SearchFriendsRequest> companyGuideFriends;

    private List<TimeRang> firstBuyTime;

    private List<TimeRang> lastBuyTime;

    private List<ValueRange> consumeAmount;

    private List<ValueRange> consumeNumber;

    private List<ValueRange> refundNumber;

    private List<ValueRange> refundAmount;

    private ValueRange pctAmount;

    private ValueRange discountRate;

    private ValueRange aprNumber;

    private List<Integer> consumeChannelFrom;

    /**
     * 1 WeChat members, 2 others, 3 all.
     */
    private String memberScope;

    private Integer dataIntegrityPercentage;

    /**
     * Days from today; 0 is today only.
     */
    private Integer birthdayLine;

    private Integer babyBirthdayLine;

    private Integer openCardTimeLine;

    private Date levelUpTimeNode;

    private Date createTimeNode;

    private Integer distributionState;

    /**
     * "yyyy-MM-dd HH:mm:ss", with createEndTime.
     */
    private String createStartTime;

    private String createEndTime;

    private String modifiedStartTime;

    private String modifiedEndTime;

    private List<ExtendValue> extendValue;

    private String memberComment;

    private String wxNick;

    /**
     * Free text matched against comment, name, WeChat nick and phone.
     */
    private String friendsConditions;

    private List<String> genderList;

    private Integer companyFriend;

    private List<String> productCodeList;

    private String productCode;

    private SearchExternalRequest<String> cata1PrdList;

    private SearchExternalRequest<String> cata2PrdList;

    private SearchExternalRequest<String> cata3PrdList;

    private SearchExternalRequest<String> seasonPrdList;

    private SearchExternalRequest<QrCodeChannel> qrCodeChannel;

    private Date openCardTimeFrom;

    private BirthdayMdRange birthdayMdRange;

    private TimeRangData openCardTimeRange;

    private TimeRangData bindCardTimeRange;

    private TimeRangData firstBuyTimeRange;

    private TimeRangData lastBuyTimeRange;

    private List<List<String>> productCodes;

    private List<List<Category>> categories;

    private List<List<Name>> specs;

    private List<List<Name>> properties;

    private List<TimeSection> openCardTimeSection;

    private List<TimeSection> upgradeTimeSection;

    private List<TimeSection> levelUpTimeSection;

    private List<TimeSection> downGradeTimeSection;

    private List<TimeSection> levelDownTimeSection;

    private List<LevelCombination> consume2LevelCombinationSearches;

    private String onlineOrgCode;

    private List<SearchRangRequest> growthNum;

    private Integer integralSwitch;

    private Integer growthSwitch;

    private List<SearchRangRequest> mbrMemberIdRanges;

    private List<String> positiveMemberCodes;

    private List<String> negativeMemberCodes;

    /**
     * An address; a blank or "全部" city or county means all of them.
     */
    @Data
    public static class Area {

        private String province;

        private String city;

        private String county;
    }

    /**
     * A time range: start and end, "yyyy-MM-dd HH:mm:ss" (or day offsets in a TimeRangData of
     * type 2).
     */
    @Data
    public static class TimeRang {

        private List<String> rang;
    }

    @Data
    public static class Label {

        private Long mbrLabelDefId;
    }

    @Data
    public static class QaLabel {

        private String labelName;
    }

    /**
     * A range of a per-period figure; val is the period in months ("0" for all time).
     */
    @Data
    public static class ValueRange {

        private String val;

        private Object min;

        private Object max;
    }

    /**
     * An extend property: text values, or else a date range.
     */
    @Data
    public static class ExtendValue {

        private String code;

        private List<String> val;

        private List<String> range;
    }

    @Data
    public static class QrCodeChannel {

        private Integer channel;
    }

    /**
     * type 1: MMdd ranges; type 2: day offsets from today.
     */
    @Data
    public static class BirthdayMdRange {

        private Integer type;

        private List<SearchRangRequest> range;
    }

    /**
     * type 1: time ranges; type 2: day offsets from today.
     */
    @Data
    public static class TimeRangData {

        private Integer type;

        private List<TimeRang> data;
    }

    /**
     * A product category name at level 1, 2 or 3.
     */
    @Data
    public static class Category {

        private Integer level;

        private String name;
    }

    @Data
    public static class Name {

        private String name;
    }

    @Data
    public static class TimeSection {

        private Date from;

        private Date to;
    }

    /**
     * Members of a level whose consumption over month months (0, 3, 6, 9 or 12) is below price.
     */
    @Data
    public static class LevelCombination {

        private Object levelId;

        private Integer month;

        private Object price;
    }
}
