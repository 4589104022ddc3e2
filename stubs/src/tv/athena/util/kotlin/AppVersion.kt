// Stand-in for the tv.athena app framework's version helper.
package tv.athena.util.kotlin

import android.content.Context

/** The app's versionName from the PackageManager. */
fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
