/*
 * A stateless singleton Consumer of Progress whose accept has an empty body.
 */
package com.talrivik.z.hytapp.ui.home

import io.reactivex.functions.Consumer
import rxhttp.wrapper.entity.Progress

// Upload progress is ignored
internal object HomeFragmentStartUploadConsumer : Consumer<Progress> {

    override fun accept(progress: Progress) {
    }
}
