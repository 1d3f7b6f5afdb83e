/*
 * The gift catalogue with its version giftVer; each entry has an id, a name, an image URL and an
 * svga URL.
 */
package cn.norbero.bean;

import java.util.List;

public class GiftInfo {
    /**
     * An int, so it reads 0 when the version was never set.
     */
    private int giftVer;
    private List<InfoListBean> infoList;

    public int getGiftVer() {
        return giftVer;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public static class InfoListBean {
        private int id;
        private String giftName;
        private String imgUrl;
        private String svgaUrl;

        public int getId() {
            return id;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSvgaUrl() {
            return svgaUrl;
        }
    }
}
