/*
 * Static helpers that turn delimited strings into lists and back, and combine string lists as a
 * union or an intersection; no state is kept between calls.
 */
package com.quatatec.unifiedreg.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @方法描述 集合工具类
 */
public class CollectionUtil {

    public static List<String> convertStringToList(String upSupport, String splitKey) {
        if (StringUtils.isEmpty(upSupport))
            return new ArrayList<>();
        // split treats splitKey as a regular expression and drops trailing empty strings, e.g.
        // "a,,b," with "," gives [a, "", b].
        String[] str = upSupport.split(splitKey);
        List<String> list = new ArrayList<>();
        Collections.addAll(list, str);
        return list;
    }

    public static String convertListToString(List<String> list, String splitKey) {
        if (CollectionUtils.isEmpty(list))
            return null;
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            if (str == null)
                str = "";
            sb.append(str);
            sb.append(splitKey);
        }
        String result = sb.toString();
        // Cuts off the one trailing separator, e.g. [a, null, b] with "," builds "a,,b," and
        // returns "a,,b".
        return result.substring(0, result.length() - splitKey.length());
    }

    public static List<String> unionAll(List<String> source, List<String> target) {
        if (source == null) {
            return target;
        }
        // Changes the caller's source list: removing target's elements first means each shared
        // element appears once, placed after source's other elements in target's order.
        source.removeAll(target);
        source.addAll(target);
        return source;

    }

    /**
     * 求两个集合的交集
     */
    public static List listIntersection(List list1, List list2) {
        List retArrayList1 = new ArrayList();
        List retArrayList2 = new ArrayList();
        retArrayList1.addAll(list1);
        retArrayList2.addAll(list2);
        // Works on copies, so neither input list changes; repeated entries in list1 that occur in
        // list2 are all kept.
        retArrayList1.retainAll(retArrayList2);
        return retArrayList1;
    }
}
