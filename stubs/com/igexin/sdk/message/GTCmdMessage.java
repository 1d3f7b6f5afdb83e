// Stand-in for the GeTui push SDK (not rebuilt): the result of an SDK command; the app reads nothing of it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
