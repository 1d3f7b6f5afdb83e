/*
 * Maps a six-digit region code to its province-level name. The static table is filled once, at
 * class load.
 */
package util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地区代码转名称：按行政区划代码的前两位取省级名称
 */
public class CityUtil {
    private static final Map<Integer, String> PROVINCES = new LinkedHashMap<>();

    static {
        // The regex pairs each run of digits with the run of non-digits after it, so each
        // two-digit code is followed directly by its name. LinkedHashMap keeps them in the order
        // they are written.
        Matcher m = Pattern.compile("(\\d+)(\\D+)").matcher("11北京12天津13河北14山西15内蒙古21辽宁22吉林23黑龙江31上海32江苏33浙江"
                + "34安徽35福建36江西37山东41河南42湖北43湖南44广东45广西46海南50重庆51四川52贵州53云南54西藏61陕西62甘肃63青海"
                + "64宁夏65新疆71台湾81香港82澳门");
        while (m.find()) {
            PROVINCES.put(Integer.parseInt(m.group(1)), m.group(2));
        }
    }

    public static String getCityName(int code) {
        // Integer division keeps the first two digits, for example 320105 / 10000 = 32. An unknown
        // prefix gives "".
        String name = PROVINCES.get(code / 10000);
        return name == null ? "" : name;
    }

    /** 省级地区：两位代码 -> 名称，按代码顺序 */
    public static Map<Integer, String> getProvinces() {
        // Returns the map itself, so any change a caller makes is seen by getCityName.
        return PROVINCES;
    }
}
