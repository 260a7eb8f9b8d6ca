package sdk

import cn.vellavex.ttlib.init.InitConfig
import cn.vellavex.util.AdInitHelper

/**
 * Starts what may only start once the user has agreed to the privacy policy: the ad library's
 * agreement flag. The ad SDK itself starts with each advert's app id, in AdvertManager.
 */
object SdkInitializer {
    @JvmStatic
    fun start() {
        AdInitHelper.saveFlag(InitConfig.PERMISSION_PREF, InitConfig.POLICY_AGREE_KEY)
    }
}
