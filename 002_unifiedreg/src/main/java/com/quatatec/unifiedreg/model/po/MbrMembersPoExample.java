/*
 * Holds the filters, ordering and distinct flag for a member-table query. Conditions are appended
 * by the typed equality helpers on a Criteria, and each helper returns that same Criteria so calls
 * chain. A mapper reads everything back through the getters.
 */
package com.quatatec.unifiedreg.model.po;

import java.util.ArrayList;
import java.util.List;

/**
 * Query conditions on t_mbr_members.
 * The Criteria in oredCriteria are joined with OR, the conditions inside one Criteria with
 * AND. Only the conditions the code uses are offered.
 */
public class MbrMembersPoExample {
    protected String orderByClause;

    protected boolean distinct;

    /**
     * getOredCriteria hands out this list itself, so entries added through it join the query too.
     */
    protected List<Criteria> oredCriteria;

    public MbrMembersPoExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Copied verbatim into ORDER BY: give column names (or select aliases), never request data.
     */
    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Makes a Criteria from a second createCriteria call take effect as a new branch; no duplicate
     * check is made.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Returns a new Criteria; only the first one created is added to oredCriteria.
     */
    public Criteria createCriteria() {
        // Only a call on an empty example registers the Criteria, so callers building a single
        // filter need not use or(); after clear() the next call registers again.
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Empties oredCriteria rather than replacing it, so a list obtained earlier from
     * getOredCriteria is emptied too.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Same live list as getCriteria; an edit through either shows in the other.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * A null value throws before anything is added, so the Criteria is left unchanged; e.g.
         * andPhoneEqualTo(null) fails with "Value for phone cannot be null".
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        public Criteria andMemberCodeEqualTo(String value) {
            addCriterion("member_code =", value, "memberCode");
            return (Criteria) this;
        }

        public Criteria andPhoneEqualTo(String value) {
            addCriterion("phone =", value, "phone");
            return (Criteria) this;
        }

        public Criteria andErpIdEqualTo(String value) {
            addCriterion("erp_id =", value, "erpId");
            return (Criteria) this;
        }

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value, "sysCompanyId");
            return (Criteria) this;
        }

        /**
         * Takes Integer to match the Integer brandId on MbrMembersPo, unlike the Long brand ids in
         * the other examples.
         */
        public Criteria andBrandIdEqualTo(Integer value) {
            addCriterion("brand_id =", value, "brandId");
            return (Criteria) this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value, "valid");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {

        protected Criteria() {
            super();
        }
    }

    /**
     * One condition; the mapper XML reads the flags to choose how the value is bound.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        private String typeHandler;

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return betweenValue;
        }

        public boolean isListValue() {
            return listValue;
        }

        public String getTypeHandler() {
            return typeHandler;
        }

        /**
         * Marks the value as a list or a single value by its runtime type; e.g.
         * andErpIdEqualTo("E1") yields condition "erp_id =", value "E1" and singleValue true, with
         * listValue false.
         */
        protected Criterion(String condition, Object value) {
            super();
            this.condition = condition;
            this.value = value;
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }
    }
}
