/*
 * Packs values into a Bundle keyed by their position as a string ("0", "1", …) and reads them back
 * by that integer position, so sender and receiver agree on argument order rather than on names.
 */
package com.valrotia.base.util

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object BundleUtil {
    fun getValue(bundle: Bundle, key: Int): Any? = bundle.get(key.toString())

    fun pack(vararg datas: Any): Bundle {
        val bundle = Bundle()
        // Each value is stored under its index string and the first matching type wins, so a
        // String is stored with putString, not putSerializable. A value of none of these types is
        // skipped, which leaves that index empty. Example: pack("a", 5) gives keys "0" and "1".
        datas.forEachIndexed { index, any ->
            if (any is String) bundle.putString(index.toString(), any)
            else if (any is Int) bundle.putInt(index.toString(), any)
            else if (any is Boolean) bundle.putBoolean(index.toString(), any)
            else if (any is Float) bundle.putFloat(index.toString(), any)
            else if (any is Double) bundle.putDouble(index.toString(), any)
            else if (any is Long) bundle.putLong(index.toString(), any)
            else if (any is Serializable) bundle.putSerializable(index.toString(), any)
            else if (any is Parcelable) bundle.putParcelable(index.toString(), any)
        }
        return bundle
    }
}
