package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** An implementation of the interface T that records each call as "name[arg, ...]". */
inline fun <reified T> recorder(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        synchronized(calls) { calls += method.name + (args ?: emptyArray()).toList() }
        null
    } as T

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
