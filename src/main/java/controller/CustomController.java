package controller;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * The privacy switches the app hands the ad SDK: the SDK's defaults.
 */
public class CustomController extends TTCustomController {
}
