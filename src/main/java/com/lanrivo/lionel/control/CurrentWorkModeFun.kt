package com.lanrivo.lionel.control

fun getCurrentWokMode(): IWorkMode = currentWokMode
