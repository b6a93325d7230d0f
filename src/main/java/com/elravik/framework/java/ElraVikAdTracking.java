/*
 * Wraps a native library in a Java singleton whose public methods each forward their arguments to
 * a matching static native method and return its result unchanged. The callXFunction families let
 * a caller invoke a function by name and get back nothing, a boolean, an int, a float or a String.
 * The varargs overloads first pack their parameters into a Vector. The instance holds no state,
 * since every native method is static.
 */
package com.elravik.framework.java;

import java.util.Map;
import java.util.Vector;

public class ElraVikAdTracking {
    private static ElraVikAdTracking instance;

    /**
     * The instance is created on the first call and the same object is returned on every later
     * call.
     */
    public static ElraVikAdTracking getInstance() {
        if (instance == null) {
            instance = new ElraVikAdTracking();
        }
        return instance;
    }

    public String getPluginVersion() {
        return nativeGetPluginVersion();
    }

    public String getSDKVersion() {
        return nativeGetSDKVersion();
    }

    @Deprecated
    public void setDebugMode(boolean bDebug) {
        nativeSetDebugMode(bDebug);
    }

    public void callFunction(String funcName) {
        nativeCallFunction(funcName);
    }

    /**
     * Parameters are copied into the Vector in call order. With zero arguments this overload still
     * calls the WithParam native with an empty Vector rather than nativeCallFunction, and passing
     * a null array throws NullPointerException in the loop.
     */
    public void callFunction(String funcName, ElraVikParam... args) {
        Vector<ElraVikParam> params = new Vector<ElraVikParam>();
        for (ElraVikParam param : args) {
            params.add(param);
        }
        nativeCallFunctionWithParam(funcName, params);
    }

    public boolean callBoolFunction(String funcName) {
        return nativeCallBoolFunction(funcName);
    }

    /**
     * Packs parameters the same way as callFunction, so an empty varargs call also goes to the
     * WithParam native.
     */
    public boolean callBoolFunction(String funcName, ElraVikParam... args) {
        Vector<ElraVikParam> params = new Vector<ElraVikParam>();
        for (ElraVikParam param : args) {
            params.add(param);
        }
        return nativeCallBoolFunctionWithParam(funcName, params);
    }

    /**
     * The int comes straight from the native side, and Java applies no default or range check.
     */
    public int callIntFunction(String funcName) {
        return nativeCallIntFunction(funcName);
    }

    public int callIntFunction(String funcName, ElraVikParam... args) {
        Vector<ElraVikParam> params = new Vector<ElraVikParam>();
        for (ElraVikParam param : args) {
            params.add(param);
        }
        return nativeCallIntFunctionWithParam(funcName, params);
    }

    public float callFloatFunction(String funcName) {
        return nativeCallFloatFunction(funcName);
    }

    public float callFloatFunction(String funcName, ElraVikParam... args) {
        Vector<ElraVikParam> params = new Vector<ElraVikParam>();
        for (ElraVikParam param : args) {
            params.add(param);
        }
        return nativeCallFloatFunctionWithParam(funcName, params);
    }

    public String callStringFunction(String funcName) {
        return nativeCallStringFunction(funcName);
    }

    public String callStringFunction(String funcName, ElraVikParam... args) {
        Vector<ElraVikParam> params = new Vector<ElraVikParam>();
        for (ElraVikParam param : args) {
            params.add(param);
        }
        return nativeCallStringFunctionWithParam(funcName, params);
    }

    public void onRegister(String registerName) {
        nativeOnRegister(registerName);
    }

    /**
     * The login map is handed to the native side as it is, and the same holds for onPay.
     */
    public void onLogin(Map<String, String> map) {
        nativeOnLogin(map);
    }

    public void onPay(Map<String, String> map) {
        nativeOnPay(map);
    }

    /**
     * The two trackEvent overloads go to separate natives, so an event sent without a map is not
     * the same call as one sent with an empty map.
     */
    public void trackEvent(String eventName, Map<String, String> map) {
        nativeTrackEventMap(eventName, map);
    }

    public void trackEvent(String eventName) {
        nativeTrackEvent(eventName);
    }

    public boolean isFunctionSupported(String funcName) {
        return nativeIsFunctionSupported(funcName);
    }

    /**
     * These are static natives resolved through JNI, so any wrapper called before the native
     * library is loaded throws UnsatisfiedLinkError.
     */
    private static native boolean nativeCallBoolFunction(String funcName);
    private static native boolean nativeCallBoolFunctionWithParam(String funcName, Vector<ElraVikParam> params);
    private static native float nativeCallFloatFunction(String funcName);
    private static native float nativeCallFloatFunctionWithParam(String funcName, Vector<ElraVikParam> params);
    private static native void nativeCallFunction(String funcName);
    private static native void nativeCallFunctionWithParam(String funcName, Vector<ElraVikParam> params);
    private static native int nativeCallIntFunction(String funcName);
    private static native int nativeCallIntFunctionWithParam(String funcName, Vector<ElraVikParam> params);
    private static native String nativeCallStringFunction(String funcName);
    private static native String nativeCallStringFunctionWithParam(String funcName, Vector<ElraVikParam> params);
    private static native String nativeGetPluginName();
    private static native String nativeGetPluginVersion();
    private static native String nativeGetSDKVersion();
    private static native boolean nativeIsFunctionSupported(String funcName);
    private static native void nativeOnLogin(Map<String, String> map);
    private static native void nativeOnPay(Map<String, String> map);
    private static native void nativeOnRegister(String registerName);
    private static native void nativeSetDebugMode(boolean enable);
    private static native void nativeTrackEvent(String eventName);

    private static native void nativeTrackEventMap(String eventName, Map<String, String> map);
}
