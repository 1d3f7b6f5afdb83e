// Stand-in for the GeTui push SDK (not rebuilt): a notification the SDK showed; the app reads nothing of it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
