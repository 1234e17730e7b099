// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Taobao binding status as stored in the search index: 1 bound, 2 unbound, 3 binding removed.
 */
public enum TaoBaoBindStatusEnum {
    TAOBAO_BIND(1),
    UN_TAOBAO_BIND(2),
    TAOBAO_REMOVE_BIND(3);

    private final Integer code;

    TaoBaoBindStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
