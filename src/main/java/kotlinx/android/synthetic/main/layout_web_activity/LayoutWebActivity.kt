// Stands for what the Kotlin Android Extensions plugin generated from layout_web_activity.xml (the
// plugin does not load in kotlin-maven-plugin): the web_view accessor, found by its id.
package kotlinx.android.synthetic.main.layout_web_activity

import android.app.Activity
import android.webkit.WebView
import com.valrevia.sdk.R

val Activity.web_view: WebView
    get() = findViewById<WebView>(R.id.web_view)!!
