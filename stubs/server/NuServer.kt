// Stand-in for the project's two servers, on 127.0.0.1: the update source (latest.json and the APK) and the analytics endpoint.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class NuServer(port: Int = 0) : Closeable {
    /** One release the update source offers: latest.json describes it and /app.apk serves it. */
    class Release(val tag: String, val code: Long, val notes: String, val apk: ByteArray, val sha256: String = sha256(apk))

    @Volatile
    var release: Release? = null

    /** The status the analytics endpoint answers with. */
    @Volatile
    var statsStatus = 200

    /** The bodies the analytics endpoint received, oldest first. */
    val received = CopyOnWriteArrayList<String>()

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        http.createContext("/latest.json") { ex ->
            val r = release
            if (r == null) reply(ex, 404, ByteArray(0))
            else reply(ex, 200, JSONObject().put("tag", r.tag).put("code", r.code).put("notes", r.notes)
                .put("url", "$baseUrl/app.apk").put("sha256", r.sha256).toString().toByteArray())
        }
        http.createContext("/app.apk") { ex -> release?.let { reply(ex, 200, it.apk) } ?: reply(ex, 404, ByteArray(0)) }
        http.createContext("/events") { ex ->
            received += ex.requestBody.use { String(it.readBytes()) }
            reply(ex, statsStatus, ByteArray(0))
        }
        http.start()
    }

    private fun reply(ex: HttpExchange, status: Int, body: ByteArray) {
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    override fun close() = http.stop(0)

    companion object {
        fun sha256(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        /** Serves the APK in args[0] as release args[1] (tag) / args[2] (code) on port args[3] until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = NuServer(args.getOrElse(3) { "8080" }.toInt())
            server.release = Release(args[1], args[2].toLong(), "", File(args[0]).readBytes())
            println("Serving on ${server.baseUrl}")
        }
    }
}
