/*
 * Maps the running device to one of a fixed set of models by joining the platform brand and model
 * and matching that string exactly against each constant's modelStr, falling back to OTHER.
 */
package com.lanrivo.lionel.uiAdapter

import android.os.Build

enum class EBuildModel(val modelStr:String){


    // 三方 br"alps" md="RuggedPadM16"
    SAN_FANG("alps_RuggedPadM16"),

    // rockChip3288
    ROCK_CHIP("rockchip_rk3288"),

    // rockChip3399
    ROCK_CHIP_3399("rockchip_rk3399-mid"),

    // 未适配
    OTHER("");


    companion object{

        /**
         * Computed once when the companion is first used, in the form brand_model, e.g.
         * rockchip_rk3288.
         */
        val deviceModelStr = ("${Build.BRAND}_${Build.MODEL}")

        fun getBuildModel():EBuildModel{
            return when (deviceModelStr) {
                ROCK_CHIP_3399.modelStr -> {
                    ROCK_CHIP_3399
                }
                SAN_FANG.modelStr -> {
                    SAN_FANG
                }
                ROCK_CHIP.modelStr -> {
                    ROCK_CHIP
                }
                else -> { OTHER }
            }
        }
    }
}
