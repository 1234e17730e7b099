/*
 * Declares one per-brand query that returns a map from Long keys to strings.
 */
package com.quatatec.unifiedreg.service.copy.inner;

import java.util.Map;

public interface MemberLevelService {

    public Map<Long, String> queryLevelMap(Long brandId);
}
