// Part of the ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK): QQ's platform name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
