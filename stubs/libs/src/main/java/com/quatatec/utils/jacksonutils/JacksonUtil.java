// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.jacksonutils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON through one shared Jackson ObjectMapper. Unknown properties are ignored. Nothing throws:
 * a failure is logged and gives null.
 */
public final class JacksonUtil {

    private static final Logger log = LoggerFactory.getLogger(JacksonUtil.class);

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JacksonUtil() {
    }

    /**
     * The JSON text of obj; "null" for null.
     */
    public static String bean2Json(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            log.error("bean2Json failed for {}", obj == null ? null : obj.getClass().getName(), e);
            return null;
        }
    }

    public static <T> T json2Objs(String json, Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException | IllegalArgumentException e) {
            log.error("json2Objs failed for {}: {}", clazz.getName(), json, e);
            return null;
        }
    }

    public static Object json2Obj(String json, Class<?> clazz) {
        return json2Objs(json, clazz);
    }
}
