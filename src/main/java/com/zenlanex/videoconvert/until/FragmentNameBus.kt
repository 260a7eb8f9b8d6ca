/*
 * Exposes a LiveDataBus channel for fragment-name strings and a shared flag.
 */
package com.zenlanex.videoconvert.until

import com.valrotia.base.util.LiveDataBus

object FragmentNameBus {
    val fragmentNameLiveData = LiveDataBus.getChannel("fragmentName", String::class.java)
    var fragmentFlag = false
}
