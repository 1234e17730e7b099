// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.pojo;

import java.util.Date;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * A member in the search index members_info. The search sorts on createDate, openCardTime and
 * mbrMemberId, so these are mapped when the index is created.
 */
@Data
@Document(indexName = "members_info", type = "members_info")
public class MembersInfoSearchPojo {

    @Id
    private String id;

    @Field(type = FieldType.Long)
    private Long mbrMemberId;

    @Field(type = FieldType.Keyword)
    private String memberCode;

    @Field(type = FieldType.Long)
    private Long sysCompanyId;

    @Field(type = FieldType.Long)
    private Long brandId;

    @Field(type = FieldType.Boolean)
    private Boolean valid;

    @Field(type = FieldType.Long)
    private Long levelId;

    @Field(type = FieldType.Long)
    private Long serviceStoreId;

    @Field(type = FieldType.Long)
    private Long openCardStoreId;

    @Field(type = FieldType.Long)
    private Long serviceGuideId;

    @Field(type = FieldType.Integer)
    private Integer expiringIntegral;

    @Field(type = FieldType.Boolean)
    private Boolean distributionState;

    /**
     * Extend property codes, ","-separated.
     */
    @Field(type = FieldType.Keyword)
    private String extendCode;

    /**
     * Extend property values in the order of extendCode, "%"-separated; "$" for an empty value.
     */
    @Field(type = FieldType.Keyword)
    private String extendValue;

    @Field(type = FieldType.Date)
    private Date createDate;

    @Field(type = FieldType.Date)
    private Date openCardTime;
}
