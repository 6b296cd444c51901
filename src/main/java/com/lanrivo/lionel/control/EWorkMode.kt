/*
 * Maps each work mode to an index and to the singleton IWorkMode object that carries out that
 * mode.
 */
package com.lanrivo.lionel.control

enum class EWorkMode(val index:Int) {
    WORK_MODE_NORMAL(0){
        override fun workInstance(): IWorkMode {
            return NormalWorkMode
        }
    },

    /**
     * 持续工作模式，持续处理图片
     */
    WORK_MODE_SUSTAINED(1) {
        override fun workInstance(): IWorkMode {
            return SustainedWorkMode
        }
    };

    /**
     * Each constant returns a Kotlin object, so every caller shares the same mode state.
     */
    internal abstract fun workInstance(): IWorkMode
}
