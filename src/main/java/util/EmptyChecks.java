/*
 * Null and emptiness checks that treat text, collections and maps alike.
 */
package util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class EmptyChecks {

    /**
     * null、空串、"null"、空集合和空 Map 都算空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Trimming first makes "  " and " null " count as empty. The check is case-sensitive,
            // so "NULL" is not empty.
            String str = obj.toString().trim();
            return str.length() == 0 || str.equals("null");
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Any other type, including arrays and numbers, is never empty.
        return false;
    }

    /**
     * 空值变为空串，其余去掉首尾空白
     */
    public static String normalize(String str) {
        // For example, "  a " becomes "a" and "null" becomes "".
        return isEmpty(str) ? "" : str.trim();
    }
}
