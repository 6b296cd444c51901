package com.lanrivo.lionel.util

/**
 * 横向排列还是纵向排列 横向宽大于高
 */
val land = false
