// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.bo;

import com.quatatec.core.facade.models.po.TraceRecordPO;

/**
 * The registration trace mark (trace id and value) carried inside the offline-register MQ
 * messages; read wherever a {@link TraceRecordPO} is expected.
 */
public class TraceRecordPOAdvised extends TraceRecordPO {
}
