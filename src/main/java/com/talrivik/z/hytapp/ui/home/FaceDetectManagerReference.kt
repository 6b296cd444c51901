package com.talrivik.z.hytapp.ui.home

import com.lanrivo.lionel.facedetect.FaceDetectManager
import kotlin.reflect.KMutableProperty0

// Reference to the fragment's face detect manager property
internal val HomeFragment.faceDetectManagerReference: KMutableProperty0<FaceDetectManager?>
    get() = this::faceDetectManager
