/*
 * Holds one authorization-status record as plain string properties, each with a getter and setter.
 * Nothing is parsed or checked, so every value stays in whatever string form it was set with.
 * RealauthName reads only st, comparing it with "TO-SUBMIT", "NO-PAY" and "PAY-FAIL" to decide
 * which dialog to show.
 */
package cn.norbero.Bean;

public class AuthzsStatusBean {

    private String register_authz_enable;
    /**
     * Status code. RealauthName.handleStatus calls equals on it directly, so it must be non-null
     * for any bean passed to that method.
     */
    private String st;
    private String authz_enable;
    private String free;
    private String tp;
    private String name;
    private String idno;
    private String authzpic;
    private String authztime;

    public String getRegister_authz_enable() {
        return register_authz_enable;
    }

    public void setRegister_authz_enable(String register_authz_enable) {
        this.register_authz_enable = register_authz_enable;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getAuthz_enable() {
        return authz_enable;
    }

    public void setAuthz_enable(String authz_enable) {
        this.authz_enable = authz_enable;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getAuthzpic() {
        return authzpic;
    }

    public void setAuthzpic(String authzpic) {
        this.authzpic = authzpic;
    }

    public String getAuthztime() {
        return authztime;
    }

    public void setAuthztime(String authztime) {
        this.authztime = authztime;
    }
}
