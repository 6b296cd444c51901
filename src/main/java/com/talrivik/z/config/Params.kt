/*
 * Saved as JSON by FileParams; defaults apply when none is read.
 */
package com.talrivik.z.config

data class Params(
        val serverIp : String ="api.configserver.example/ph/",
        val cameraId : Int = 0,
        val work_mode : Int = 0,

)
