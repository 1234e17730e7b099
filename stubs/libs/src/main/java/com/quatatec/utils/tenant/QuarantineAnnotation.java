// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.tenant;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker on mapper types and methods. Nothing in this project reads it.
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface QuarantineAnnotation {
}
