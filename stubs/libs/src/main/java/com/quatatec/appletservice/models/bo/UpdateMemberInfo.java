// Stand-in for a model of the applet service, which cannot be had here; written from its callers.
package com.quatatec.appletservice.models.bo;

import java.io.Serializable;
import lombok.Data;

/** The WeChat member card fields to update; the snake_case names are the bean property names. */
@Data
public class UpdateMemberInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sysBrandId;
    private String card_id;
    private String code;
    private String custom_field_value1;
    private String custom_field_value2;
    private NotifyOptional notify_optional;

    @Data
    public static class NotifyOptional implements Serializable {

        private static final long serialVersionUID = 1L;

        private Boolean is_notify_custom_field1;
        private Boolean is_notify_custom_field2;
    }
}
