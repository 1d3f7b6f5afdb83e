/*
 * Gathers unrelated static helpers: logger setup and forwarding to b_2, bounded numbers read from
 * Java system properties, string checks, SHA-1 and gzip helpers, easing maths and URI query
 * parsing. The property readers pass their bounds to parseLongProperty, which reads through
 * getSystemProperty, and sha1Hex relies on isBlank. initLogger sets three static fields on b_2
 * while holding the lock on b_2.class, and logMessage holds that same lock.
 */
package util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import c9.j_2;

import d9.t_2;

import j3.b_2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import k2.c_2;

import q7.d_2;

public class CommonUtils {
    public static synchronized void initLogger(Context context, String appName,
                                        String appVersion, String zid) {
        String packageName;
        // If getPackageName fails, setup still continues and the package name is recorded as
        // empty.
        try {
            packageName = context.getPackageName();
        } catch (Throwable e) {
            packageName = "";
        }
        j3.a_2 logInfo = new j3.a_2(Build.MODEL, packageName, "APPSecuritySDK-ALIPAY", "3.2.2-20180331", appName,
                appVersion, zid);

        // The log directory is log/ap under the app's private files dir, and the file name is the
        // current date as eight digits plus .log, so each day gets its own name.
        String absolutePath = context.getFilesDir().getAbsolutePath();
        Date time = Calendar.getInstance().getTime();
        String str = absolutePath + "/log/ap";
        String stringBuilder=new StringBuilder()
                .append(new SimpleDateFormat("yyyyMMdd").format(time)).append(".log").toString();
        String infoStr=logInfo.toString();

        // All three fields are written under the class lock, the same one that logMessage holds
        // while it calls b_2.b.
        synchronized (b_2.class) {
            b_2.a = str;
            b_2.b = stringBuilder;
            b_2.c = infoStr;
        }
    }

    public static synchronized void logMessage(String str) {
        synchronized (b_2.class) {
            ArrayList<String> list = new ArrayList<>();
            list.add(str);
            b_2.b(list);
        }
    }

    public static void reportDuplicateSubscription(Class<?> cls) {
        h8.a_2.b(new d_2("It is not allowed to subscribe with a(n) " + cls.getName() + " multiple times. Please create a fresh instance of " + cls.getName() + " and subscribe that to the target source instead."));
    }

    /**
     * Returns value unchanged when the property is not set. When it is set, it must be a whole
     * base-10 number, optionally signed, inside minValue..maxValue, or an IllegalStateException is
     * thrown; e.g. with range 1..100, "42" returns 42, while "4x2" and "500" throw.
     */
    public static final long parseLongProperty(String propertyName, long value, long minValue, long maxValue) {
        m2.a_2.o(propertyName, "propertyName");
        String systemProperty = getSystemProperty(propertyName);
        if (systemProperty != null) {
            m2.a_2.n(systemProperty, "$this$toLongOrNull");
            m2.a_2.n(systemProperty, "$this$toLongOrNull");
            l2.a_2.e(10);
            int length = systemProperty.length();
            Long parsed = null;
            if (length != 0) {
                char charAt = systemProperty.charAt(0);
                boolean negative = false;
                boolean valid = true;
                long limit = -9223372036854775807L;
                int i = 1;
                // A first character that fails this check is accepted only as '-' (negative, limit
                // widened to Long.MIN_VALUE) or '+', and never on its own; otherwise i drops to 0
                // and the first character is read as a digit.
                if (m2.a_2.p(charAt, 48) < 0) {
                    if (length == 1) {
                        valid = false;
                    } else if (charAt == '-') {
                        negative = true;
                        limit = Long.MIN_VALUE;
                    } else if (charAt != '+') {
                        valid = false;
                    }
                } else {
                    i = 0;
                }
                if (valid) {
                    // accumulated negatively so that Long.MIN_VALUE fits
                    long result = 0L;
                    long limitBeforeMultiply = -256204778801521550L;
                    // Digits are accumulated as a negative number: "-12" goes 0, -1, -12 and is
                    // returned as is, while "42" goes -4, -42 and is negated to 42.
                    while (i < length) {
                        int digit = Character.digit((int) systemProperty.charAt(i), 10);
                        if (digit < 0) {
                            break;
                        }
                        // The first time result falls below the starting threshold, the threshold
                        // is replaced by limit / 10; if result is below that too, or crosses a
                        // second time, multiplying would overflow, so parsing stops.
                        if (result < limitBeforeMultiply) {
                            if (limitBeforeMultiply != -256204778801521550L) {
                                break;
                            }
                            limitBeforeMultiply = limit / 10;
                            if (result < limitBeforeMultiply) {
                                break;
                            }
                        }
                        long multiplied = result * 10;
                        if (multiplied < limit + digit) {
                            break;
                        }
                        result = multiplied - digit;
                        i++;
                    }
                    // Any early stop, whether on a non-digit or on overflow, leaves i short of
                    // length and parsed null, which leads to the unrecognized-value exception.
                    if (i >= length) {
                        parsed = negative ? result : -result;
                    }
                }
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + systemProperty + '\'').toString());
            }
            value = parsed;
            if (minValue > value || maxValue < value) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + '\'').toString());
            }
        }
        return value;
    }


    /**
     * Returns null, as for an unset property, when a SecurityException denies access.
     */
    public static final String getSystemProperty(String str) {
        int i = t_2.a;
        try {
            return System.getProperty(str);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Bit 4 of mask forces the minimum to 1 and bit 8 raises the maximum to Integer.MAX_VALUE; the
     * range check keeps the result between int bounds, so the cast does not truncate it.
     */
    public static int getIntPropertyWithDefaults(String propertyName, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        long longValue = parseLongProperty(propertyName, (long) defaultValue,
                (mask & 4) != 0 ? 1L : (long) minValue,
                (mask & 8) != 0 ? Integer.MAX_VALUE : (long) maxValue);

        return (int) longValue;
    }


    /**
     * Same mask bits as the int version, but bit 8 raises the maximum to Long.MAX_VALUE.
     */
    public static long getLongPropertyWithDefaults(String propertyName, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return parseLongProperty(propertyName, defaultValue, minValue, maxValue);
    }

    /**
     * 失败的结果转换为 j_2，其它结果原样返回
     */
    public static final <T> Object toResult(Object result) {
        // A value that is not an l8.d_2.a_2 is passed to c_2.t and then returned as is.
        if (!(result instanceof l8.d_2.a_2)) {
            c_2.t(result);
            return result;
        }
        Object sentinel = j_2.b;
        Throwable exception = l8.d_2.a(result);
        if (exception != null) {
            return new j_2(exception, false, 2);
        }
        m2.a_2.t();
        throw null;
    }

    /**
     * A null map, a missing key and a key mapped to null all give defaultValue.
     */
    public static String getStringOrDefault(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String value = map.get(key);
        return value != null ? value : defaultValue;
    }

    public static synchronized void logThrowable(Throwable throwable) {
        b_2.a(throwable);
    }

    /**
     * True for null, empty or whitespace-only text such as " \t"; a single non-whitespace
     * character makes it false.
     */
    public static boolean isBlank(String str) {
        int length;
        if (str == null || (length = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null string.
     */
    public static boolean isEqual(String first, String second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * The bytes come from the platform default charset, and any byte at or below 31 or at or above
     * 127 fails. Non-ASCII characters encode to bytes with the top bit set, which are negative in
     * Java and so fail too. An empty string passes.
     */
    public static boolean isPrintableAscii(String str) {
        for (byte b : str.getBytes()) {
            if (b <= 31 || b >= Byte.MAX_VALUE) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no pending cause, a failure in close propagates to the caller; with a cause, that
     * failure goes to l2.a_2.d together with the cause and is not thrown from here.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
            } else
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    l2.a_2.d(cause, closeException);
                }
        }
    }

    /**
     * Euclidean distance through Math.hypot, e.g. (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Returns 40 lowercase hex digits of the SHA-1 of the UTF-8 bytes, or null for blank input or
     * any exception; "%02x" gives every byte two digits, negative bytes included.
     */
    public static String sha1Hex(String str) {
        try {
            if (isBlank(str)) {
                return null;
            }
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(str.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 三次方缓入缓出插值
     */
    public static float easeInOutCubic(float time, float start, float change, float duration) {
        // progress runs from 0 to 2 over the duration: the first half eases in from start and the
        // second half eases out to start + change. With duration 2, change 10 and start 0, time
        // 0.5 gives 0.625, time 1 gives 5 and time 2 gives 10.
        float progress = time / (duration / 2.0f);
        float halfChange = change / 2.0f;
        if (progress < 1.0f) {
            return (progress * progress * progress * halfChange) + start;
        }
        float shifted = progress - 2.0f;
        return (halfChange * ((shifted * shifted * shifted) + 2.0f)) + start;
    }

    public static String gzipBase64(String str) {
        try {
            // The 4-byte little-endian prefix holds str.length(), a count of chars rather than of
            // UTF-8 bytes; e.g. "abc" gives 03 00 00 00.
            byte[] array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length()).array();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(str.getBytes("UTF-8"));
            // The gzip stream is closed before the buffer is read so that its trailer is written.
            gZIPOutputStream.close();
            byteArrayOutputStream.close();
            byte[] output = new byte[(byteArrayOutputStream.toByteArray().length + 4)];
            System.arraycopy(array, 0, output, 0, 4);
            System.arraycopy(byteArrayOutputStream.toByteArray(), 0, output, 4, byteArrayOutputStream.toByteArray().length);
            // Flag 8 is Base64.URL_SAFE; any exception earlier makes the result an empty string.
            return Base64.encodeToString(output, 8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Puts each element on its own line as four spaces, "at " and the element text; an empty array
     * gives an empty string.
     */
    public static String formatStackTrace(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : elements) {
            sb.append("    at ");
            sb.append(stackTraceElement.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * A fraction of 0 gives from and 1 gives to, e.g. lerp(10, 20, 0.25) is 12.5; values outside
     * 0..1 extrapolate.
     */
    public static float lerp(float from, float to, float fraction) {
        return ((1.0f - fraction) * from) + (fraction * to);
    }

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        m2.a_2.m(singleton, "java.util.Collections.singleton(element)");
        return singleton;
    }

    public static Map<String, String> parseQueryParams(Uri uri) {
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return Collections.emptyMap();
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int i = 0;
        do {
            int end = encodedQuery.indexOf('&', i);
            if (end == -1) {
                end = encodedQuery.length();
            }
            int equalsIndex = encodedQuery.indexOf('=', i);
            // An '=' past this pair's '&', or no '=' at all, means the pair has no value, and the
            // key maps to an empty string.
            if (equalsIndex > end || equalsIndex == -1) {
                equalsIndex = end;
            }
            String substring = encodedQuery.substring(i, equalsIndex);
            // Pairs with an empty key are dropped. For "a=1&b&=x&a=2" the steps are a→1, b→"",
            // "=x" skipped, then a→2 overwrites while a keeps its first position.
            if (!TextUtils.isEmpty(substring)) {
                linkedHashMap.put(Uri.decode(substring), Uri.decode(equalsIndex == end ? "" : encodedQuery.substring(
                        equalsIndex + 1, end)));
            }
            i = end + 1;
        } while (i < encodedQuery.length());
        // Callers get a read-only map; a null query gives the shared empty map, and a trailing '&'
        // adds no extra pair.
        return Collections.unmodifiableMap(linkedHashMap);
    }
}
