// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp): form POST / GET requests on OkHttp + RxJava2.
package rxhttp.wrapper.param

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.io.File

class RxHttp private constructor(private val url: String, private val isPost: Boolean) {
    private val headers = Headers.Builder()
    private val params = ArrayList<Pair<String, String>>()
    private val files = ArrayList<Pair<String, File>>()
    private var uploadProgress: ProgressReporter? = null

    /** A null value is sent as an empty string. */
    fun add(key: String, value: Any?) = apply { params += key to (value?.toString() ?: "") }

    /** Once a file is added the POST is sent as multipart/form-data. */
    fun addFile(key: String, file: File) = apply { files += key to file }

    fun addHeader(key: String, value: String?) = apply { headers.add(key, value ?: "") }

    /** Reports upload progress of the request body on [scheduler]. */
    fun upload(scheduler: Scheduler, progress: Consumer<Progress>) =
        apply { uploadProgress = ProgressReporter(scheduler, progress) }

    /** Emits the body of a 2xx answer; other codes fail with [HttpStatusCodeException]. */
    fun asString(): Observable<String> = execute { it.body?.string() ?: "" }

    /** Writes the body to [destPath] (creating its folders) and emits that path. */
    fun asDownload(destPath: String, scheduler: Scheduler, progress: Consumer<Progress>): Observable<String> =
        execute { response ->
            val body = response.body!!
            val total = body.contentLength()
            val reporter = ProgressReporter(scheduler, progress)
            val file = File(destPath)
            file.parentFile?.mkdirs()
            var done = 0L
            body.byteStream().use { input ->
                file.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        reporter.update(done, total)
                    }
                }
            }
            reporter.update(done, done)
            destPath
        }

    private fun <T : Any> execute(read: (Response) -> T): Observable<T> = Observable.create<T> { emitter ->
        try {
            val call = client.newCall(buildRequest())
            emitter.setCancellable { call.cancel() }
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    throw HttpStatusCodeException(response.code.toString(), response.body?.string())
                }
                val value = read(response)
                emitter.onNext(value)
                emitter.onComplete()
            }
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }.subscribeOn(Schedulers.io())

    private fun buildRequest(): Request {
        val builder = Request.Builder().url(url).headers(headers.build())
        // Params and files are only sent on POST, so a GET built here silently drops whatever add
        // or addFile gave it. RxHttp's own GET appends added params to the URL as a query string.
        if (isPost) {
            val body: RequestBody = if (files.isEmpty()) {
                FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
            } else {
                MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    params.forEach { addFormDataPart(it.first, it.second) }
                    files.forEach { addFormDataPart(it.first, it.second.name, it.second.asRequestBody()) }
                }.build()
            }
            builder.post(uploadProgress?.let { ProgressRequestBody(body, it) } ?: body)
        }
        return builder.build()
    }

    /** Posts a [Progress] to the consumer on its scheduler each time the percentage changes. */
    private class ProgressReporter(val scheduler: Scheduler, val consumer: Consumer<Progress>) {
        private var last = -1

        fun update(done: Long, total: Long) {
            val percent = if (total > 0) (done * 100 / total).toInt() else 0
            if (percent == last) return
            last = percent
            val p = Progress(percent, done, total)
            scheduler.scheduleDirect { consumer.accept(p) }
        }
    }

    private class ProgressRequestBody(val body: RequestBody, val reporter: ProgressReporter) : RequestBody() {
        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var done = 0L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    done += byteCount
                    reporter.update(done, total)
                }
            }.buffer()
            body.writeTo(counting)
            counting.flush()
        }
    }

    companion object {
        private var okHttp: OkHttpClient? = null
        private val client: OkHttpClient get() = okHttp ?: OkHttpClient().also { okHttp = it }

        /** Keeps [okHttpClient] for every later request; [debug] is not used. */
        @JvmStatic
        fun init(okHttpClient: OkHttpClient, debug: Boolean) {
            // RxHttp's own init also turns on request logging to logcat when debug is true; this
            // stub only keeps the client and logs nothing.
            okHttp = okHttpClient
        }

        @JvmStatic
        fun postForm(url: String) = RxHttp(url, true)

        @JvmStatic
        fun get(url: String) = RxHttp(url, false)
    }
}
