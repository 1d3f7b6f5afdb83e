/*
 * Holds a user's profile: who the user is, looks, place, income, flags, gifts, memberships and
 * partner requirements, plus the older screens' profile fields. Every field is read through
 * getters, and there are no setters. Only the two default-avatar methods derive a value, a
 * drawable chosen from sex. MatchBean inherits all of it.
 */
package cn.norbero.bean;

import cn.norbero.R;

import java.util.Date;
import java.util.List;

public class PersonInfo {
    private int uid;
    private String nick;
    private int sex;
    private String avatar;
    /**
     * avatar and newAvatar are kept apart; nothing here chooses between them.
     */
    private String newAvatar;
    /**
     * age and height are numbers and ageDesc and heightDesc separate text; neither is derived from
     * the other here.
     */
    private int age;
    private String ageDesc;
    private int height;
    private String heightDesc;
    /**
     * city is a numeric code and cityName its text; nothing checks one against the other.
     */
    private int city;
    private String cityName;
    private int income;
    private String interest;
    private String feeling;
    private String mobile;
    private boolean vip;
    private int gold;
    private boolean contact;
    private boolean myFollow;
    /**
     * Nothing here creates this list of integers, so it stays null unless filled from outside.
     */
    private List<Integer> receivedGift;
    private List<MemberBean> member;
    private RequirementBean requirement;
    // The profile fields of the older version's screens (AppConfig copies them); a list's value is the
    // place in its array. hobby holds its interests, places (from 1) in its list, comma-separated.
    private String birthday = "", hobby = "", style = "", qq = "", wx = "";
    /**
     * These fourteen ints read 0 when never set, while the five strings above start as empty
     * strings rather than null.
     */
    private int nativeCity, weight, education, constellation, bloodtype, job, marriage, child, charmparts, remotelove,
            sexfirst, withparent, smoke, drink;

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    /**
     * sex 1 is male.
     */
    public boolean isMale() {
        // Any other value, 0 and 2 included, counts as not male.
        return sex == 1;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNewAvatar() {
        return newAvatar;
    }

    public int getDefaultAvatarResId() {
        // Follows isMale: sex 1 gives the man drawable, any other value gives the women drawable.
        return isMale() ? R.drawable.defaultavatar_man : R.drawable.defaultavatar_women;
    }

    /**
     * Default avatar of the other sex, for the people this user meets.
     */
    public int getOtherDefaultAvatarResId() {
        // The reverse of getDefaultAvatarResId: sex 1 gives the women drawable, any other sex
        // gives the man drawable.
        return isMale() ? R.drawable.defaultavatar_women : R.drawable.defaultavatar_man;
    }

    public int getAge() {
        return age;
    }

    public String getAgeDesc() {
        return ageDesc;
    }

    public int getHeight() {
        return height;
    }

    public String getHeightDesc() {
        return heightDesc;
    }

    public int getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public int getIncome() {
        return income;
    }

    public String getInterest() {
        return interest;
    }

    public String getFeeling() {
        return feeling;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isVip() {
        return vip;
    }

    public int getGold() {
        return gold;
    }

    public boolean isContact() {
        return contact;
    }

    public boolean isMyFollow() {
        return myFollow;
    }

    public List<Integer> getReceivedGift() {
        return receivedGift;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public RequirementBean getRequirement() {
        return requirement;
    }

    /**
     * Returns "" when never set, unlike nick or avatar, which start as null.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getHobby() {
        return hobby;
    }

    public String getStyle() {
        return style;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }

    public int getNativeCity() {
        return nativeCity;
    }

    public int getWeight() {
        return weight;
    }

    public int getEducation() {
        return education;
    }

    public int getConstellation() {
        return constellation;
    }

    public int getBloodtype() {
        return bloodtype;
    }

    public int getJob() {
        return job;
    }

    public int getMarriage() {
        return marriage;
    }

    public int getChild() {
        return child;
    }

    public int getCharmparts() {
        return charmparts;
    }

    public int getRemotelove() {
        return remotelove;
    }

    public int getSexfirst() {
        return sexfirst;
    }

    public int getWithparent() {
        return withparent;
    }

    public int getSmoke() {
        return smoke;
    }

    public int getDrink() {
        return drink;
    }

    /**
     * A membership: a type string tp and a due Date.
     */
    public static class MemberBean {
        private String tp;
        private Date due;

        public String getTp() {
            return tp;
        }

        public Date getDue() {
            return due;
        }
    }

    /**
     * The numeric bounds are boxed Integers, so a missing bound reads null rather than 0 and must
     * be checked before unboxing.
     */
    public static class RequirementBean {
        /**
         * A String here, unlike PersonInfo.city, which is an int code.
         */
        private String city;
        /**
         * agefrom and ageto, like heightfrom and heightto, form ranges; nothing checks that the
         * lower bound is below the upper.
         */
        private Integer agefrom;
        private Integer ageto;
        private Integer heightfrom;
        private Integer heightto;
        private Integer income;

        public String getCity() {
            return city;
        }

        public Integer getAgefrom() {
            return agefrom;
        }

        public Integer getAgeto() {
            return ageto;
        }

        public Integer getHeightfrom() {
            return heightfrom;
        }

        public Integer getHeightto() {
            return heightto;
        }

        public Integer getIncome() {
            return income;
        }
    }
}
