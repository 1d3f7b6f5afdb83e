/*
 * Pairs a person's profile with the newLoveMe flag; unlike the other beans here it has setters, so
 * both values can change after creation.
 */
package cn.norbero.bean;

public class LoveMeBean {
    private PersonInfo personInfo;
    private boolean newLoveMe;

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public boolean isNewLoveMe() {
        return newLoveMe;
    }

    public void setNewLoveMe(boolean newLoveMe) {
        this.newLoveMe = newLoveMe;
    }
}
