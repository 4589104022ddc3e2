/*
 * Reports events to the Hiido SDK under mbsdkprotocol. Both entry points build their content
 * through buildStatisContent, and they differ only in whether a caller map is passed.
 */
package valrevia.statistics

import com.valrevia.sdk.ValreViaManager
import com.google.gson.Gson
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent

internal object HiidoStatisReporter {
    private val gson = Gson()

    /**
     * 上报事件
     */
    @JvmStatic
    fun reportEvent(eventId: String, functionId: String) {
        HiidoSDK.instance().reportStatisticContent(
            "mbsdkprotocol",
            buildStatisContent(eventId, functionId, null)
        )
    }

    /**
     * 上报带Map参数的事件
     */
    @JvmStatic
    fun reportEventWithMap(eventId: String, functionId: String, map: HashMap<String, String>?) {
        HiidoSDK.instance().reportStatisticContent(
            "mbsdkprotocol",
            buildStatisContent(eventId, functionId, map)
        )
    }

    /**
     * Every event carries fixed region, prodid, type and value fields plus the current uid. The
     * extra map receives appid and function_id and is stored as JSON under moreinfo.
     */
    fun buildStatisContent(
        eventId: String,
        functionId: String,
        map: HashMap<String, String>?
    ) = StatisContent().apply {
        put("region", 1)
        put("prodid", "flipped")
        put("eventid", eventId)
        put("type", "judge")
        put("value", 1)
        put("uid", ValreViaManager.uid)
        // more info
        (map ?: hashMapOf()).apply {
            // A supplied map is changed in place, so the caller's map still holds appid and
            // function_id afterwards. A null map is replaced by a new empty one.
            put("appid", ValreViaManager.appId)
            put("function_id", functionId)
        }.also {
            put("moreinfo", gson.toJson(it))
        }
    }
}
