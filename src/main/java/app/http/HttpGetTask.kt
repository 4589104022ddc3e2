package app.http

import android.util.Log
import app.payment.LogDelegate
import app.token.json.BossValueJsonCodec
import com.valrevia.sdk.http.IHttpCallback
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL

/**
 * Performs blocking network I/O on the calling thread and reports through callback: 0 with the
 * decoded value, -1 when decoding yields null, -2 on any exception.
 */
class HttpGetTask(private val url: String, private val headers: Map<String, String>?, private val resultType: Type, private val callback: IHttpCallback) : Runnable {
    override fun run() {
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        try {
            val remote = URL(url)
            urlConnection = remote.openConnection() as HttpURLConnection
            urlConnection.doOutput = false
            urlConnection.doInput = true
            urlConnection.requestMethod = "GET"
            //  Performs a blocking connection-related operations, a fixed 10 seconds
            urlConnection.connectTimeout = 10 * 1000

            if (headers != null) {
                for (entry in headers.entries) {
                    urlConnection.addRequestProperty(entry.key, entry.value)
                }
            }

            // For HTTP status 400 and above, reading inputStream throws, so such responses arrive
            // as -2, never -1.
            urlConnection.connect()

            //  Return the input stream, which can actually read the returned results from the server.
            inputStream = urlConnection.inputStream

            //  Create a reader object, and we set the encoding, where the format "utf-8".
            val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))

            //  The line just read
            var line: String?
            //  Define StringBuffer, and to achieve the final format of Json, Json also has lines.
            val buffer = StringBuffer()
            line = reader.readLine()
            // A "\n" is appended to each line, so CRLF becomes "\n": "a\r\nb" gives "a\nb\n". An
            // empty body gives "".
            while (line != null) {
                //  These are read line by line, and then want to add "\ n" line breaks added by themselves.
                buffer.append(line).append("\n")
                line = reader.readLine()
            }

            //  Attach stringBuffer into json
            val result = buffer.toString()
            LogDelegate.i("HttpSender", "Get the json data = $result")

            //  Decode the response into the requested type
            val bossValue = BossValueJsonCodec.decode(result, resultType)
            if (bossValue != null) {
                callback.onSuccess(0, bossValue)
            } else {
                callback.onFailed(-1, "The data is null")
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by onSuccess, so onFailed(-2) can follow
            // onSuccess.
            callback.onFailed(-2, "Occurs exception: " + Log.getStackTraceString(e))
        } finally {
            urlConnection?.disconnect()
            inputStream?.close()
        }
    }
}
