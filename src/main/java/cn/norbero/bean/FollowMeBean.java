/*
 * A page of users who follow this user: an index, all follower uids in loveMe, and the new ones in
 * newLoveMe.
 */
package cn.norbero.bean;

import java.util.List;

public class FollowMeBean {
    private int index;
    private List<Integer> loveMe;
    private List<Integer> newLoveMe;

    public int getIndex() {
        return index;
    }

    public List<Integer> getLoveMe() {
        return loveMe;
    }

    public List<Integer> getNewLoveMe() {
        return newLoveMe;
    }
}
