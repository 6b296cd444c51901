// Stand-in for the app's backend (/xw/), the physiology server (/ph/) and the account SDK's log server (/log/upload): one in-memory HTTP server the app reaches through the JVM's http.proxyHost/http.proxyPort, and over TLS (stubs/stand-in-tls.p12, ended at its CONNECT port) through https.proxyHost/https.proxyPort.
package com.talrivik.z.stub

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

class StandInServer(private val usersFile: File = File(System.getProperty("stub.users", "stubs/server-users.csv"))) {

    class User(var phone: String, var password: String, var name: String, var gender: String, var birthday: String) {
        val id: String = UUID.randomUUID().toString().replace("-", "")
        val created: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }

    class Recording(val videoId: String, var phone: String) {
        val created = System.currentTimeMillis()
        val rows = ArrayList<Map<String, Any?>>()
        var video: ByteArray? = null
    }

    private class Req(val query: Map<String, String>, val form: Map<String, String>, val files: Map<String, ByteArray>, val token: String?)
    private class Res(val code: Int, val type: String, val body: ByteArray)

    private val gson = Gson()
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val recordings = ConcurrentHashMap<String, Recording>()
    private val series = ConcurrentHashMap<String, PhysiologySeries>()
    private var server: HttpServer? = null
    private var tunnel: ServerSocket? = null
    private val tlsPorts = ConcurrentHashMap.newKeySet<Int>()

    /** The HTTPS proxy's port (CONNECT, then TLS into the same handlers); set by [start]. */
    var httpsProxyPort = 0
        private set

    /** Latest version offered by api/findxx (a version code); null offers none. */
    @Volatile var latestVersion: String? = null
    /** "1" forced, "2" optional. */
    @Volatile var sfqzgx: String = "2"
    /** Bytes served at androidPath. */
    @Volatile var apk: ByteArray = ByteArray(0)
    val androidPath: String get() = "download/faceDetector-$latestVersion.apk"

    /** The paths asked for over TLS. */
    val tlsPaths = CopyOnWriteArrayList<String>()

    /** The log entries of each account log upload, as the JSON array text it carried. */
    val accountLogs = CopyOnWriteArrayList<String>()

    fun user(phone: String): User? = users[phone]

    /** Starts on 127.0.0.1:[port] (0 picks a free one) and returns the port. */
    fun start(port: Int): Int {
        if (usersFile.exists()) usersFile.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach {
            val c = it.split(",").map { s -> s.trim() }
            users[c[0]] = User(c[0], c[1], c.getOrElse(2) { "" }, c.getOrElse(3) { "" }, c.getOrElse(4) { "" })
        } else println("stand-in server: no user file at ${usersFile.absolutePath}")
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        s.start()
        server = s
        val tls = sslContext()
        val t = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) { runCatching { while (true) connect(t.accept(), tls, s.address.port) } }
        tunnel = t
        httpsProxyPort = t.localPort
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        tunnel?.close()
    }

    private fun sslContext(): SSLContext {
        val pass = "stand-in".toCharArray()
        val ks = KeyStore.getInstance("PKCS12")
        File(System.getProperty("stub.tls", "stubs/stand-in-tls.p12")).inputStream().use { ks.load(it, pass) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, pass) }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    /** One CONNECT request: skips its headers, answers 200, ends the TLS here and pipes the requests to the HTTP server. */
    private fun connect(client: Socket, tls: SSLContext, port: Int) = thread(isDaemon = true) {
        runCatching {
            val input = client.getInputStream()
            var ends = 0
            while (ends < 4) ends = when (input.read()) { -1 -> return@thread; '\r'.code, '\n'.code -> ends + 1; else -> 0 }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            val secure = (tls.socketFactory.createSocket(client, null, client.port, true) as SSLSocket).apply { useClientMode = false }
            val upstream = Socket(InetAddress.getLoopbackAddress(), port)
            tlsPorts += upstream.localPort
            thread(isDaemon = true) { runCatching { upstream.getInputStream().copyTo(secure.getOutputStream()) }; secure.close() }
            runCatching { secure.getInputStream().copyTo(upstream.getOutputStream()) }
            upstream.close()
            tlsPorts -= upstream.localPort
        }
    }

    private fun handle(ex: HttpExchange) {
        val res = try {
            // Proxied requests carry an absolute URI; the path alone picks the handler ("//" counts as "/").
            val path = ex.requestURI.rawPath.replace(Regex("/+"), "/")
            if (ex.remoteAddress.port in tlsPorts) tlsPaths += path
            val body = ex.requestBody.readBytes()
            val form = HashMap<String, String>()
            val files = HashMap<String, ByteArray>()
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            if (type.startsWith("multipart/")) {
                val boundary = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1) ?: ""
                multipart(body, boundary, form, files)
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(urlForm(String(body, Charsets.UTF_8)))
            }
            val req = Req(urlForm(ex.requestURI.rawQuery ?: ""), form, files, ex.requestHeaders.getFirst("token"))
            when {
                path.startsWith("/xw/") -> backend(req, path.removePrefix("/xw/"))
                path.startsWith("/ph/") -> physiology(req, path.removePrefix("/ph/"))
                path == "/log/upload" -> accountLog(req)
                else -> text(404, "not found")
            }.also { println("stand-in server: ${ex.requestMethod} $path -> ${it.code}") }
        } catch (e: Exception) {
            e.printStackTrace()
            json(mapOf("code" to 500, "msg" to "服务器错误: ${e.message}"), 500)
        }
        ex.responseHeaders.add("Content-Type", res.type)
        ex.sendResponseHeaders(res.code, if (res.body.isEmpty()) -1 else res.body.size.toLong())
        ex.responseBody.use { it.write(res.body) }
    }

    // ---------------- backend ----------------

    private val pageTitles = mapOf(
        "system/sjd/jcyl" to "检测原理", "system/sjd/help" to "帮助文档", "system/sjd/fwxy" to "用户服务协议",
        "system/sjd/ysxy" to "隐私协议", "system/sjd/ysxy.html" to "隐私政策",
        "system/sjd/bgsm" to "报告说明", "system/sjd/page/bgsm" to "报告说明"
    )

    private fun backend(r: Req, p: String): Res = when (p) {
        "loginApp" -> login(r)
        "api/deadline" -> deadline(r)
        "api/findxx" -> json(latestVersion?.let {
            mapOf("code" to 200, "msg" to "", "data" to mapOf("version" to it, "sfqzgx" to sfqzgx, "androidPath" to androidPath))
        } ?: mapOf("code" to 200, "msg" to "暂无更新"))
        "api/receiveFiles" -> authed(r) { phone ->
            val id = dec(r.form["videoId"]) ?: return@authed fail("参数错误")
            val file = r.files["file"] ?: return@authed fail("没有文件")
            recording(id, phone).video = file
            ok(null, "上传成功")
        }
        "api/increase" -> authed(r) { phone ->
            val id = dec(r.form["videoId"]) ?: return@authed fail("参数错误")
            val rows: List<Map<String, Any?>> = gson.fromJson(dec(r.form["method"]) ?: "[]",
                object : TypeToken<List<Map<String, Any?>>>() {}.type) ?: emptyList()
            val rec = recording(id, phone)
            synchronized(rec) { rec.rows.addAll(rows) }
            ok(null, "上传成功")
        }
        "api/personProfile" -> owner(r) { u ->
            val page = r.form["page"]?.toIntOrNull() ?: 0
            val size = r.form["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            val mine = recordings.values.filter { it.phone == u.phone }.sortedByDescending { it.created }
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val content = mine.drop(page * size).take(size)
                .map { mapOf("CREATE_TIME" to fmt.format(Date(it.created)), "VIDEO_ID" to (it.videoId.toIntOrNull() ?: 0)) }
            ok(mapOf("num" to mine.size, "content" to content))
        }
        "api/selectGrxxBySjh" -> owner(r) { u ->
            ok(mapOf("bh" to "", "cjsj" to u.created, "createTime" to u.created, "csrq" to u.birthday, "dw" to "", "id" to u.id,
                "loginWxCode" to "", "loginZfbCode" to "", "password" to "", "personalImage" to "", "qx" to "",
                "sjh" to u.phone, "wym" to "", "xb" to u.gender, "xm" to u.name))
        }
        "api/updateGrxx" -> owner(r) { u ->
            dec(r.form["xm"])?.let { u.name = it }
            dec(r.form["csrq"])?.let { u.birthday = it }
            dec(r.form["xb"])?.let { u.gender = it }
            ok(null, "更新成功")
        }
        "api/changePwd" -> owner(r) { u ->
            val new = dec(r.form["newPassword"])
            if (u.password.isNotEmpty() && dec(r.form["password"]) != u.password) fail("原密码错误")
            else if (new.isNullOrEmpty()) fail("请输入新密码")
            else { u.password = new; ok(null, "修改成功") }
        }
        "api/changePhone" -> owner(r) { u ->
            val new = dec(r.form["newSjh"])
            if (new.isNullOrEmpty() || !new.all { it.isDigit() }) fail("手机号格式错误")
            else if (users.containsKey(new)) fail("该手机号已注册")
            else {
                val old = u.phone
                users.remove(old); u.phone = new; users[new] = u
                tokens.replaceAll { _, v -> if (v == old) new else v }
                recordings.values.filter { it.phone == old }.forEach { it.phone = new }
                ok(null, "修改成功")
            }
        }
        "system/sjd/fxbg", "system/sjd/page/fx" -> html(report(r.query["videoId"] ?: ""))
        else -> when {
            pageTitles.containsKey(p) -> html(page(pageTitles.getValue(p), "<p>${pageTitles.getValue(p)}</p>"))
            latestVersion != null && p == androidPath -> Res(200, "application/vnd.android.package-archive", apk)
            else -> text(404, "not found")
        }
    }

    private fun login(r: Req): Res {
        val name = dec(r.form["loginName"]) ?: ""
        val type = dec(r.form["type"])
        val user = when (type) {
            // password login
            "2" -> users[name]?.takeIf { it.password == dec(r.form["password"]) }
            // one-key login: loginName is the sign-in service's access code "oneKey:<phone>"
            "1" -> name.removePrefix("oneKey:").takeIf { name.startsWith("oneKey:") && it.isNotEmpty() && it.all { c -> c.isDigit() || c == '+' } }
                ?.let { users.getOrPut(it) { User(it, "", "", "", "") } }
            else -> null
        } ?: return json(mapOf("code" to 500, "msg" to if (type == "1") "一键登录失败，请使用密码登录" else "手机号或密码错误"))
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.phone
        return json(mapOf("code" to 200, "msg" to "登录成功", "data" to mapOf("tokenKey" to token, "sqzt" to "0")))
    }

    /** The licence server: it always refuses, "1" for an unknown user, "2" (expired the day before sign-up) otherwise. */
    private fun deadline(r: Req): Res {
        val u = tokens[r.token ?: ""]?.let { users[it] } ?: users[dec(r.form["sjh"]) ?: ""]
            ?: return json(mapOf("qx" to "1", "sqzr" to ""))
        return json(mapOf("qx" to "2", "sqzr" to LocalDate.parse(u.created.take(10)).minusDays(1).toString()))
    }

    private fun recording(id: String, phone: String) = recordings.getOrPut(id) { Recording(id, phone) }

    private fun authed(r: Req, block: (String) -> Res): Res {
        val phone = tokens[r.token ?: ""] ?: return json(mapOf("code" to 401, "msg" to "登录过期，请重新登录"), 401)
        return block(phone)
    }

    /** A valid token whose user is the one named by the encrypted sjh field. */
    private fun owner(r: Req, block: (User) -> Res): Res = authed(r) { phone ->
        val u = users[phone] ?: return@authed json(mapOf("code" to 401, "msg" to "用户不存在"), 401)
        if (r.form.containsKey("sjh") && dec(r.form["sjh"]) != phone) fail("手机号与登录用户不符") else block(u)
    }

    private val fields = listOf(
        "anger" to "愤怒", "fear" to "恐惧", "hate" to "厌恶", "sad" to "悲伤", "happy" to "高兴", "surprised" to "惊讶",
        "calm" to "平静", "heartRate" to "心率(次/分)", "systolicPressure" to "收缩压(mmHg)", "diastolicPressure" to "舒张压(mmHg)",
        "breathing" to "呼吸(次/分)", "hrv" to "心率变异性(ms)", "fatigueDegree" to "疲劳度"
    )

    private fun report(videoId: String): String {
        val rec = recordings[videoId]
        val rows = rec?.let { synchronized(it) { ArrayList(it.rows) } } ?: emptyList()
        if (rows.isEmpty()) return page("分析报告", "<p>暂无报告：编号 ${esc(videoId)} 没有检测数据。</p>")
        val table = fields.joinToString("") { (key, label) ->
            // Negative values mark readings the device could not take.
            val v = rows.mapNotNull { (it[key] as? Number)?.toDouble() }.filter { it >= 0 }
            if (v.isEmpty()) "<tr><td>$label</td><td>—</td><td>—</td></tr>"
            else "<tr><td>$label</td><td>${"%.1f".format(v.average())}</td><td>${"%.1f".format(v.min())} – ${"%.1f".format(v.max())}</td></tr>"
        }
        val video = rec?.video?.let { "${it.size} 字节" } ?: "未上传"
        return page("分析报告", "<p>编号：${esc(videoId)}</p><p>检测时长：${rows.size} 秒</p><p>视频大小：$video</p>" +
                "<table border=\"1\"><tr><th>指标</th><th>平均值</th><th>范围</th></tr>$table</table>")
    }

    private fun page(title: String, body: String) = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body><h1>$title</h1>$body<p><button onclick=\"window.Android && Android.finishPage()\">返回</button></p></body></html>"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // ---------------- physiology ----------------

    private fun physiology(r: Req, p: String): Res {
        val code = r.query["code"] ?: return text(400, "missing code")
        return when (p) {
            "JudgeFlag" -> when (r.query["flag"]) {
                "start" -> { series[code] = PhysiologySeries(); json(mapOf("code" to 200, "msg" to "start")) }
                "end" -> { series.remove(code); json(mapOf("code" to 200, "msg" to "end")) }
                else -> text(400, "bad flag")
            }
            "PhysiologyIndexModel" -> {
                val file = r.files["feature"] ?: return text(400, "missing feature file")
                val s = series.getOrPut(code) { PhysiologySeries() }
                // An upload that is no feature file (the H.264 packets of PhysiologyManagerCodec) adds no frames:
                // the answer is the series so far.
                json(parseFeature(file)?.let { s.add(it) } ?: s.answer())
            }
            else -> text(404, "not found")
        }
    }

    // ---------------- account log server ----------------

    /** The SDK masks the logs keyed by the app's package name (stubs/cn/com/chinatelecom/account/api/Helper.java). */
    private fun accountLog(r: Req): Res {
        val b = Base64.getDecoder().decode(r.form["data"] ?: return text(400, "missing data"))
        val seed = APP_PACKAGE.hashCode()
        for (i in b.indices) b[i] = (b[i].toInt() xor (seed * 31 + i * 131 + 0x5A)).toByte()
        accountLogs.add(String(b, Charsets.UTF_8))
        return json(mapOf("result" to 0, "msg" to "success"))
    }

    // ---------------- plumbing ----------------

    private fun ok(data: Any?, msg: String = "成功") = json(mapOf("code" to 200, "msg" to msg, "data" to data))
    private fun fail(msg: String) = json(mapOf("code" to 500, "msg" to msg))
    private fun json(o: Any, code: Int = 200) = Res(code, "application/json; charset=utf-8", gson.toJson(o).toByteArray())
    private fun html(s: String) = Res(200, "text/html; charset=utf-8", s.toByteArray())
    private fun text(code: Int, s: String) = Res(code, "text/plain; charset=utf-8", s.toByteArray())

    private fun urlForm(s: String): Map<String, String> = s.split("&").filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        val k = if (i < 0) it else it.substring(0, i)
        URLDecoder.decode(k, "UTF-8") to (if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8"))
    }

    private fun multipart(b: ByteArray, boundary: String, form: MutableMap<String, String>, files: MutableMap<String, ByteArray>) {
        val delim = "\r\n--$boundary".toByteArray()
        var pos = indexOf(b, "--$boundary".toByteArray(), 0)
        if (pos < 0) return
        pos += delim.size - 2
        while (pos + 2 <= b.size && !(b[pos] == '-'.code.toByte() && b[pos + 1] == '-'.code.toByte())) {
            val headEnd = indexOf(b, "\r\n\r\n".toByteArray(), pos)
            val next = if (headEnd < 0) -1 else indexOf(b, delim, headEnd + 4)
            if (next < 0) return
            val headers = String(b, pos, headEnd - pos, Charsets.UTF_8)
            val name = Regex("(?<![A-Za-z])name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val data = b.copyOfRange(headEnd + 4, next)
            if (name != null) {
                if (headers.contains("filename=")) files[name] = data else form[name] = String(data, Charsets.UTF_8)
            }
            pos = next + delim.size
        }
    }

    private fun indexOf(b: ByteArray, pat: ByteArray, from: Int): Int {
        outer@ for (i in from..b.size - pat.size) {
            for (j in pat.indices) if (b[i + j] != pat[j]) continue@outer
            return i
        }
        return -1
    }

    companion object {
        // The same key and scheme as the app's DESUtils.
        private const val KEY = "hytz2020"
        private const val APP_PACKAGE = "com.lanrivo.lionel.z.faceDetector"

        fun dec(v: String?): String? = try {
            val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(KEY.toByteArray()))
            val c = Cipher.getInstance("DES/ECB/PKCS5Padding")
            c.init(Cipher.DECRYPT_MODE, key)
            v?.let { String(c.doFinal(Base64.getDecoder().decode(it)), Charsets.UTF_8) }
        } catch (e: Exception) {
            null
        }

        /** Arguments: port [version sfqzgx apkFile] */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = StandInServer()
            args.getOrNull(1)?.let {
                s.latestVersion = it
                s.sfqzgx = args.getOrElse(2) { "2" }
                args.getOrNull(3)?.let { f -> s.apk = File(f).readBytes() }
            }
            val port = s.start(args.getOrNull(0)?.toInt() ?: 8099)
            println("stand-in server on 127.0.0.1:$port: run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port" +
                " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=${s.httpsProxyPort}, trusting stubs/stand-in-tls.p12")
            CountDownLatch(1).await()
        }
    }
}
