/*
 * Runs HttpGetTask and HttpPostTask synchronously against a local HTTP server and checks the three
 * results the callback can get: 0 with the decoded body, -1 for an empty body and -2 for an
 * exception. The server keeps the method and body of the last /value request in received.
 */
package app.http

import app.token.BossValueTypeToken
import com.android.okhttp.HttpHandler
import com.sun.net.httpserver.HttpServer
import com.valrevia.sdk.bean.BossValue
import com.valrevia.sdk.http.IHttpCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.recorder
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class HttpTaskTest {
    private var received = ""
    /**
     * Port 0 lets the system pick a free port, which is read back into base.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/value") { exchange ->
            received = exchange.requestMethod + " " + String(exchange.requestBody.readAllBytes())
            val body = """{"s": {"value": "{}", "version": 3}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/empty") { exchange ->
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val calls = mutableListOf<String>()
    private val callback = recorder<IHttpCallback>(calls)
    /**
     * The type decodes a map from names to BossValue, as the /value answer shows.
     */
    private val type = BossValueTypeToken().type

    @After
    fun stop() = server.stop(0)

    @Test
    fun getDecodesTheBodyOrReportsEmptyAndFailedAnswers() {
        // From here on, http goes through the platform's connection, as on a device.
        URL.setURLStreamHandlerFactory { if (it == "http") HttpHandler() else null }
        // The URL stream handler factory above can be set only once per JVM; a second call in the
        // same process throws an Error.
        HttpGetTask("$base/value", mapOf("X-A" to "1"), type, callback).run()
        assertEquals("onSuccess[0, {s=${BossValue("{}", 3)}}]", calls.single())
        assertEquals("GET ", received)
        HttpGetTask("$base/empty", null, type, callback).run()
        assertEquals("onFailed[-1, The data is null]", calls[1])
        // /missing has no context, so the server answers 404, and reading the body throws
        // FileNotFoundException.
        HttpGetTask("$base/missing", null, type, callback).run()
        assertEquals(3, calls.size)
        assertTrue(calls[2].startsWith("onFailed[-2, Occurs exception: java.io.FileNotFoundException"))
    }

    @Test
    fun postSendsTheBodyAndUsesTheSameResultCodes() {
        HttpPostTask("$base/value", null, "a=1", type, callback).run()
        assertEquals("POST a=1", received)
        assertEquals("onSuccess[0, {s=${BossValue("{}", 3)}}]", calls.single())
        HttpPostTask("$base/empty", null, "", type, callback).run()
        HttpPostTask("$base/missing", null, "", type, callback).run()
        assertEquals("onFailed[-1, The data is null]", calls[1])
        assertTrue(calls[2].startsWith("onFailed[-2, "))
    }
}
