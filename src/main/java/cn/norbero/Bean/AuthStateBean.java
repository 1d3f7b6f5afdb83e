/*
 * Plain holder for four strings (authzSt, idno, imgurl, name) with a getter and setter for each;
 * it has no checks or logic, so any field may be null.
 */
package cn.norbero.bean;

public class AuthStateBean {
    private String authzSt;
    private String idno;
    private String imgurl;
    private String name;

    public String getAuthzSt() {
        return authzSt;
    }

    public String getIdno() {
        return idno;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public void setAuthzSt(String authzSt) {
        this.authzSt = authzSt;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null', not as an empty
        // string.
        return "AuthStateBean{" +
                "authzSt='" + authzSt + '\'' +
                ", idno='" + idno + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
