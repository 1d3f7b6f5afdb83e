/*
 * Provides static helpers that store encrypted string values in shared preferences or a JSON file,
 * write a ByteBuffer to a file, and throw null-check exceptions whose stack traces start at the
 * caller. Values are encrypted with CipherUtils' default key on write and decrypted on read, and
 * the JSON helpers are synchronized on the class. The instance side implements encoder and hook
 * interfaces: encode writes a buffer, onChainEnd lets the chain proceed, and the other hooks do
 * nothing.
 */
package support.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import formatting.StringFormatter;

import hooks.ActivityHook;
import hooks.ChainEndHook;
import hooks.ChainStartHook;
import hooks.HookChain;

import util.CommonUtils;

import crypto.CipherUtils;

import prefs.DataWriter;

import env.EnvUtils;

import files.FileIO;

import buffers.BufferFileIO;

import errors.LateinitAccessException;
import errors.MissingValueException;

import joining.TextJoiner;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

import encoding.DataEncoder;
import encoding.EncodeOptions;

import sensors.SensorKind;

/**
 * 加密配置读写、缓冲写文件及参数空检查工具
 */
public class SafeStore implements DataEncoder, ActivityHook, ChainEndHook, ChainStartHook {
    /**
     * The type argument is not stored, so every instance behaves the same.
     */
    public SafeStore(int type) {
    }

    @Override
    public void onActivity(Activity activity) {

    }

    @Override
    public void onChainEnd(HookChain chain) {
        // Only the end hook calls proceed; onChainStart leaves the chain untouched.
        chain.proceed();
    }

    @Override
    public void onChainStart(HookChain chain) {
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        boolean ok;
        ByteBuffer buffer;

        try {
            // The cast expects data to be a ByteBuffer; any other type throws ClassCastException,
            // which this catch does not handle.
            buffer = ((ByteBuffer)data);
            BufferFileIO.write(buffer, file);
            ok = true;
        }
        catch(IOException e) {
            // Level 3 is Log.DEBUG, so the failure is printed only when debug logging is enabled
            // for this tag; in either case the method returns false.
            if(Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }

            ok = false;
        }

        return ok;
    }

    public void unsupportedOperation(SensorKind sensor, float x, float y, float z) {
        throw null;
    }


    /**
     * 获取sp文件中的数据
     */
    public static String readSharedPref(Context ctx, String file, String key) {
        String data = null;

        // A null context or a blank file or key returns null without opening preferences.
        if(ctx != null && !CommonUtils.isBlank(file) && !CommonUtils.isBlank(key)) {
            try {
                // Mode 0 is MODE_PRIVATE; a missing key comes back as the default and, being
                // blank, yields null.
                String result = ctx.getSharedPreferences(file, 0).getString(key, "");
                if(CommonUtils.isBlank(result)) {
                    return data;
                }
                // Any failure in decryption is caught below and the method returns null.
                data = CipherUtils.decrypt(CipherUtils.defaultKey(), result);
            }
            catch(Throwable ignored) {
            }
        }

        return data;
    }

    /**
     * 写入sp文件
     */
    public static void writeSharedPref(Context ctx, String file, String key, String value) {
        // Invalid arguments, or any failure while encrypting or writing, are ignored, so the
        // caller cannot tell whether the value was stored.
        if(!CommonUtils.isBlank(file) && !CommonUtils.isBlank(key) && ctx != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                // Only this one encrypted entry is handed to DataWriter, as a single-entry map.
                map.put(key, CipherUtils.encrypt(CipherUtils.defaultKey(), value));
                DataWriter.writeAll(ctx, file, map);
            }
            catch(Throwable ignored) {
            }
        }
    }

    /**
     * 获取内部的json文件中的数据
     */
    public static String readJsonValue(String file, String key) {
        synchronized(SafeStore.class) {
            String data = null;

            // Blank arguments, a blank or unreadable file, and a missing key all give null;
            // getString throws JSONException for a missing key, and the catch below absorbs it.
            if(!CommonUtils.isBlank(file) && !CommonUtils.isBlank(key)) {
                try {
                    String value = FileIO.read(file);
                    if(!CommonUtils.isBlank(value)) {
                        JSONObject object = new JSONObject(value);
                        String value_ = object.getString(key);

                        if(CommonUtils.isBlank(value_)) {
                            return data;
                        }

                        // Returns from inside the synchronized block with the decrypted value, or
                        // with null if decryption throws.
                        data = CipherUtils.decrypt(CipherUtils.defaultKey(), value_);
                        return data;
                    }
                }
                catch(Throwable ignored) {
                }
            }

            return data;
        }
    }

    /**
     * 在内存中更新 json 配置值，清除同名系统属性，并删除外部存储中的同名配置文件
     */
    public static void writeJsonValue(String file, String key, String value) {
        // Holding the class lock keeps this read-modify cycle from interleaving with readJsonValue
        // or another write.
        synchronized(SafeStore.class) {
            if(!CommonUtils.isBlank(file) && !CommonUtils.isBlank(key)) {
                try {
                    String content = FileIO.read(file);
                    JSONObject object = new JSONObject();
                    if(CommonUtils.isNotBlank(content)) {
                        try {
                            object = new JSONObject(content);
                        }
                        catch(Exception e) {
                            // Content that is not valid JSON is replaced by an empty object
                            // instead of aborting the update.
                            object = new JSONObject();
                        }
                    }

                    // The encrypted value replaces any earlier one under the same key.
                    object.put(key, CipherUtils.encrypt(CipherUtils.defaultKey(), value));
                    object.toString();

                    try {
                        // Failures here, such as a security manager refusing access, are ignored
                        // so that the external file check below still runs.
                        System.clearProperty(file);
                    }
                    catch(Throwable ignored) {
                    }

                    if(EnvUtils.canUseExternalStorage()) {
                        String path = ".SystemConfig" + File.separator + file;
                        try {
                            if(EnvUtils.canUseExternalStorage()) {
                                File configFile = new File(Environment.getExternalStorageDirectory(), path);
                                if(configFile.exists() && configFile.isFile()) {
                                    configFile.delete();
                                }
                            }
                        }
                        catch(Exception ignored) {
                        }
                    }
                }
                catch(Throwable ignored) {
                    return;
                }
            }
        }
    }

    /**
     * 安全比较，不会抛出异常
     */
    public static boolean equalsSafe(Object first, Object second) {
        // Two nulls are equal; otherwise the result is first.equals(second).
        return first == null ? second == null : first.equals(second);
    }

    /**
     * 比较两个整数
     */
    public static int compareInts(int first, int second) {
        // Returns only -1, 0 or 1 and, unlike subtraction, cannot overflow:
        // compareInts(Integer.MIN_VALUE, 1) gives -1.
        return first < second ? -1 : first == second ? 0 : 1;
    }

    /**
     * 对象为空时抛出 IllegalStateException
     */
    public static void throwIfNullWithMessage(Object target, String message) {
        if(target == null) {
            IllegalStateException e = new IllegalStateException(StringFormatter.format(message, " must not be null"));
            // Trimming removes this helper's frames, so the trace begins at the method that made
            // the check.
            trimStackTrace(e, SafeStore.class.getName());
            throw e;
        }
    }

    /**
     * 抛出异常,obj不能为空
     */
    public static void throwIfNull(Object obj) {
        if(obj == null) {
            NullPointerException e = new NullPointerException();
            trimStackTrace(e, SafeStore.class.getName());
            throw e;
        }
    }

    /**
     * 空指针异常
     */
    public static void throwNpeWithMessage(Object target, String message) {
        if (target == null) {
            NullPointerException e = new NullPointerException(StringFormatter.format(message, " must not be null"));
            trimStackTrace(e, SafeStore.class.getName());
            throw e;
        }
    }

    /**
     * 参数不能为空时抛出异常
     */
    public static void throwNpeForParam(Object p, String message) {
        if(p == null) {
            // The message names the calling method and the parameter, taken from the stack by
            // isNullMessage.
            NullPointerException e = new NullPointerException(isNullMessage(message));
            trimStackTrace(e, SafeStore.class.getName());
            throw e;
        }
    }


    /**
     * 参数不能为空时抛出异常
     */
    public static void throwIaeForParam(Object p, String message) {
        if(p == null) {
            IllegalArgumentException e = new IllegalArgumentException(isNullMessage(message));
            trimStackTrace(e, SafeStore.class.getName());
            throw e;
        }
    }

    /**
     * 抛出异常
     */
    public static void throwNoOp() {
        MissingValueException e = new MissingValueException();
        trimStackTrace(e, SafeStore.class.getName());
        // Like the other throw helpers, it never returns normally.
        throw e;
    }

    public static void throwLateinitError(String propertyName) {
        String message = TextJoiner.join("lateinit property ", propertyName, " has not been initialized");
        LateinitAccessException e = new LateinitAccessException(message);
        trimStackTrace(e, SafeStore.class.getName());
        throw e;
    }

    /**
     * 获取方法名和方法的参数
     */
    public static String isNullMessage(String paramName) {
        // Index 4 is chosen for a call through throwNpeForParam or throwIaeForParam, where it
        // names the method whose parameter was null; calling this from any other depth names a
        // different frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];

        return "Parameter specified as non-null is null: method " + element.getClassName() + '.' + element.getMethodName() + ", parameter " + paramName;
    }

    /**
     * 去掉该类最后一次出现及之前的栈帧
     */
    public static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        // Finds the last frame of the given class and keeps only the frames after it. If the class
        // never appears, lastIndex stays -1 and the whole trace is kept. For example, frames
        // [SafeStore, SafeStore, Caller, Main] give lastIndex 1 and the trace becomes [Caller,
        // Main]. The same throwable is returned for chaining.
        StackTraceElement[] stackArr = throwable.getStackTrace();
        int len = stackArr.length;
        int lastIndex = -1;
        for (int i = 0; i < len; ++i) {
            if (className.equals(stackArr[i].getClassName())) {
                lastIndex = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackArr, lastIndex + 1, len));
        return throwable;
    }
}
