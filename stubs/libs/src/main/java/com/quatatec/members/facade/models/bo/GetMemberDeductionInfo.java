// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.bo;

import lombok.Data;

/**
 * Named only in signatures of mapper methods that are never called; no member is used.
 */
@Data
public class GetMemberDeductionInfo {
}
