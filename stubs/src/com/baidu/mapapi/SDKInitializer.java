// Stand-in for the Baidu map SDK's SDKInitializer: takes the privacy consent, keeps the context and key; initialize refuses without consent.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.stub.Sdk;

public class SDKInitializer {
    private static boolean agreed;
    private static CoordType coordType = CoordType.BD09LL;
    private static String apiKey;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreed) {
            throw new BaiduMapSDKException("privacy consent is missing: call setAgreePrivacy(context, true) first");
        }
        Sdk.keepContext(context);
    }

    /** The stand-in works in bd09ll only, the one type there is. */
    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** Kept; no server is asked here. */
    public static void setApiKey(String key) {
        apiKey = key;
    }
}
