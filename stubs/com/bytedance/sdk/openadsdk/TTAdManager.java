// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
