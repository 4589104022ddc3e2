/*
 * Receives AppsFlyer conversion and app-open attribution callbacks and only writes them to the
 * log. Each callback builds a message and sends it through LogDelegate.logger when one is set.
 * Otherwise it falls back to android.util.Log under the same tag. Successful data is logged as one
 * line per map entry, and failures log the error text.
 */
package app.token

import android.util.Log

import com.appsflyer.AppsFlyerConversionListener
import app.payment.LogDelegate

/**
 * Apps Flyer 归因监听器
 */
class AppsFlyerAttributionListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        // A null map logs nothing, and so does an empty one, because the loop has no entries to
        // visit.
        conversionData?.let { data ->
            data.entries.forEach { entry ->
                val message = "conversion_attribute:  " + entry.key + " = " + entry.value
                // The logger is read again for each entry, so every line follows whatever
                // LogDelegate.logger holds at that moment.
                val logger = LogDelegate.logger
                if (logger == null) {
                    Log.i("ValreVia : AppsFlyerManager", message)
                } else {
                    logger.i("ValreVia : AppsFlyerManager", message)
                }
            }
        }
    }

    override fun onConversionDataFail(errorMessage: String?) {
        val message = "error onAttributionFailure :  $errorMessage"
        val logger = LogDelegate.logger
        if (logger == null) {
            Log.e("ValreVia : AppsFlyerManager", message)
        } else {
            logger.e("ValreVia : AppsFlyerManager", message)
        }
    }

    /**
     * App-open data is logged at debug level, while conversion data is logged at info level.
     */
    override fun onAppOpenAttribution(attributionDataMap: Map<String, String>?) {
        attributionDataMap?.let { map ->
            map.entries.forEach { entry ->
                val message = "onAppOpen_attribute: " + entry.key + " = " + entry.value
                val logger = LogDelegate.logger
                if (logger == null) {
                    Log.d("ValreVia : AppsFlyerManager", message)
                } else {
                    logger.d("ValreVia : AppsFlyerManager", message)
                }
            }
        }
    }

    override fun onAttributionFailure(errorMessage: String?) {
        val message = "error onAttributionFailure :  $errorMessage"
        val logger = LogDelegate.logger
        if (logger == null) {
            Log.e("ValreVia : AppsFlyerManager", message)
        } else {
            logger.e("ValreVia : AppsFlyerManager", message)
        }
    }

}
