// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress (upload/download progress).
package rxhttp.wrapper.entity

/** [progress] is in percent (0..100); sizes in bytes, [totalSize] is -1 when unknown. */
data class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
