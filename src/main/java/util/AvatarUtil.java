/*
 * Profile value checks and default avatar lookups. Age and height ranges are inclusive at both
 * ends.
 */
package util;

import cn.norbero.BaseApplication;
import cn.norbero.R;

/**
 * 资料取值判断
 */
public class AvatarUtil {

    public static boolean isValidAge(int age) {
        return age >= 18 && age <= 99;
    }

    public static boolean isValidHeight(int height) {
        return height >= 100 && height <= 250;
    }

    /**
     * Looks up a drawable of the app's package by name at run time; getIdentifier gives 0 when no
     * such drawable exists.
     */
    public static int getAvatarRes(String key) {
        return BaseApplication.context.getResources().getIdentifier(key, "drawable", BaseApplication.context.getPackageName());
    }

    /**
     * Sex 1 picks the male placeholder; every other value, including 0, picks the female one.
     */
    public static int getPlaceholder(int sex) {
        return sex == 1 ? R.drawable.defaultavatar_man : R.drawable.defaultavatar_women;
    }
}
