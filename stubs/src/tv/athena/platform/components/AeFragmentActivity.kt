// Stand-in for the tv.athena app framework's base activity: a plain Activity.
package tv.athena.platform.components

import android.app.Activity

open class AeFragmentActivity : Activity()
