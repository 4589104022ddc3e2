package app.token.json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON for the SDK's requests and answers; decoding an empty text gives null.
 */
object BossValueJsonCodec {
    private val gson = Gson()

    fun encode(any: Any): String = gson.toJson(any)

    fun decode(json: String, type: Type): Any? = gson.fromJson(json, type)

    @JvmName("decodeTyped")
    fun <T> decode(json: String, type: Type): T = gson.fromJson(json, type)
}
