package util;

import android.content.Context;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import prefs.PrefCache;

/**
 * The signed-in user's id as the app keeps it (PrefCache "userId", which requests carry), and small
 * helpers of the sign-up screen.
 */
public class UserStore {
	public static void saveUid(Context context, String uid) {
		PrefCache.INSTANCE.put("userId", Integer.valueOf(uid));
	}

	/** The MD5 of text in hex; "" for none. */
	public static String hash(String text) {
		if (text == null) {
			return "";
		}
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	/** The device's first IPv4 address other than loopback; "" for none. */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			return "";
		}
		return "";
	}
}
