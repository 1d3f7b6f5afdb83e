/*
 * Read-only pair of file URL text and file name text.
 */
package cn.norbero.bean;

public class UpFileBean {
    private String fileUrls;
    private String filenames;

    public String getFileUrls() {
        return fileUrls;
    }

    public String getFilenames() {
        return filenames;
    }
}
