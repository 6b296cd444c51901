// Stand-in for kotyoxutils.EzLog (debug logging).
package kotyoxutils

import android.util.Log

object EzLog {
    @JvmStatic
    fun d(msg: String) {
        Log.d("EZ", msg)
    }
}
