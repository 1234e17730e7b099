/*
 * Holds one key and its value, a single item of a message; Lombok supplies the accessors, builder
 * and constructors.
 */
package com.quatatec.unifiedreg.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MessageItemVo {
    private String itemKey ;
    private String itemValue ;
}
