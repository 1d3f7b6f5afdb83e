// Part of the ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK): WeChat's platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
