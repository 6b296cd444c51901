// Stand-in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException (non-2xx answer).
package rxhttp.wrapper.exception

import java.io.IOException

/** [statusCode] is the HTTP code as text ("401"), [result] the answer's body. */
class HttpStatusCodeException(val statusCode: String, val result: String?) :
    IOException("HTTP $statusCode")
