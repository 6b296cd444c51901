/*
 * Holds the app's settings in one Params value and exposes server address, camera facing and work
 * mode as properties. Each setter copies Params, persists it through FileParams and, for camera
 * and work mode, consults or notifies a callback. init must run before any setter, because every
 * write goes through the lateinit file helper.
 */
package com.talrivik.z.config

import android.content.Context
import android.util.Log

object ConfigManager {
    const val defaultServerIp = "http://api.configserver.example"
    private var params = Params()
    private lateinit var paramUtil: FileParams

    /**
     * The backing field is written, but the getter reads params, so callers see the stored value.
     */
    var serverIp = ""
        get() = params.serverIp
        set(value) {
            field = value
            setParams(params.copy(serverIp = value))
        }

    fun init(paramRootDir: String,context: Context) {
        paramUtil = FileParams(paramRootDir,context)
        setParams(paramUtil.readParams())
    }

    private fun setParams(value: Params) {
        Log.i("zc", "ConfigManager : cameraId: 0000  field: $params value: $value")
        params = value
        paramUtil.writeParams(params)
    }


    private var cameraFacing = ECameraFacing.CAMERA_FACING_BACK
        private get() = ECameraFacing.getInstance(params.cameraId)
        set(value) {
            if (cameraFacing == value) return
            field = value
            setParams(params.copy(cameraId = field.index))
        }

    /**
     * Setting a different id only asks cameraChanged. The facing is stored only if its
     * continuation is called with true, and an id that is neither front nor back makes getInstance
     * throw.
     */
    var cameraId: Int
        get() = cameraFacing.index
        set(value) {
            if (value == cameraFacing.index) return
            // The listener reports whether the camera switch succeeded
            cameraChanged.invoke { changed ->
                if (changed) cameraFacing = ECameraFacing.getInstance(value)
            }
        }

    var cameraChanged: (cameraIdChange: (Boolean) -> Unit) -> Unit = { it(true) }

    var work_mode: Int
        get() {
            return  params.work_mode
        }
        set(value) {
            if (value == params.work_mode) return
            setParams(params.copy(work_mode = value))
            workModChanged.invoke(value)
        }


    var workModChanged: (Int) -> Unit = {}


}
