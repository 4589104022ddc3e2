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
 * Uses the same result codes as HttpGetTask. Kotlin's toByteArray defaults to UTF-8, so the body
 * is sent as UTF-8.
 */
class HttpPostTask(
    private val url: String,
    private val headers: Map<String, String>?,
    private val body: String,
    private val resultType: Type,
    private val callback: IHttpCallback
) : Runnable {
    override fun run() {
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null

        try {
            val remote = URL(url)
            urlConnection = remote.openConnection() as HttpURLConnection
            urlConnection.doOutput = true
            urlConnection.doInput = true
            urlConnection.requestMethod = "POST"
            //  Performs a blocking connection-related operations, a fixed 10 seconds
            urlConnection.connectTimeout = 10 * 1000
            // This is set before the caller's headers. addRequestProperty appends, so a
            // caller-supplied Content-Type adds a second value instead of replacing this one.
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

            if (headers != null) {
                for (entry in headers.entries) {
                    urlConnection.addRequestProperty(entry.key, entry.value)
                }
            }

            // Getting outputStream connects, so every request property must be set before this
            // line. Setting one afterwards throws IllegalStateException.
            urlConnection.outputStream.write(body.toByteArray())

            //  Return the input stream, which can actually read the returned results from the server
            inputStream = urlConnection.inputStream

            //  Create a reader object, and we set the encoding, where the format "utf-8".
            val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))

            //  The line just read
            var line: String?
            //  Define StringBuffer, and to achieve the final format of Json, Json also has lines.
            val buffer = StringBuffer()
            line = reader.readLine()
            // Lines are joined as in the GET task: line breaks become "\n" and a trailing "\n" is
            // always added.
            while (line != null) {
                //  These are read line by line, and then want to add "\ n" line breaks added by themselves.
                buffer.append(line).append("\n")
                line = reader.readLine()
            }

            //  Attach stringBuffer into json
            val result = buffer.toString()
            LogDelegate.i("HttpSender", "Post the json data = $result")

            //  Decode the response into the requested type
            val bossValue = BossValueJsonCodec.decode(result, resultType)

            if (bossValue != null) {
                callback.onSuccess(0, bossValue)
            } else {
                callback.onFailed(-1, "The data is null")
            }

        } catch (e: Exception) {
            // This also catches status 400 and above, where reading inputStream throws, and any
            // exception from onSuccess.
            callback.onFailed(-2, "Occurs exception: ${Log.getStackTraceString(e)}")
        } finally {
            urlConnection?.disconnect()
            inputStream?.close()
        }
    }
}
