// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

/** The privacy switches an app hands the SDK; the stand-in reads none (it collects nothing). */
public abstract class TTCustomController {
}
