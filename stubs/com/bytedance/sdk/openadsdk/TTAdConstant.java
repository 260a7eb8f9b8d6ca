// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        GAME_GIFT_BONUS, CUSTOMIZE_SCENES
    }
}
