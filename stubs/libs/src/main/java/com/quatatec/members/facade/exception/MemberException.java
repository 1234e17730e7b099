// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.exception;

/**
 * Unchecked error of the members services.
 */
public class MemberException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MemberException(String message) {
        super(message);
    }
}
