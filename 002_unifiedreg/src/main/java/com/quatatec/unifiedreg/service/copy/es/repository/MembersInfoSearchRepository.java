/*
 * Spring Data Elasticsearch repository for member search documents keyed by String id.
 */
package com.quatatec.unifiedreg.service.copy.es.repository;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface MembersInfoSearchRepository extends ElasticsearchRepository<MembersInfoSearchPojo, String> {
    /**
     * Query derived from the method name: returns documents whose memberCode equals any value in
     * the collection.
     */
    List<MembersInfoSearchPojo> findByMemberCodeIn(Collection<String> memberCodeIn);
}
