// Stand-in for the cinematic library (not served by any registry): an observable value holder and
// the two composables that read it as Compose state.
package cinematic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Holds a value and tells each watcher when it changes.
 */
open class Live<T>(initial: T) {
    private val watchers = mutableListOf<(T) -> Unit>()

    open var value: T = initial
        protected set(v) {
            field = v
            watchers.toList().forEach { it(v) }
        }

    /** Calls [watcher] on every change until the returned function is called. */
    fun watch(watcher: (T) -> Unit): () -> Unit {
        watchers.add(watcher)
        return { watchers.remove(watcher) }
    }
}

/** A [Live] whose value anyone holding it may set. */
class MutableLive<T>(initial: T) : Live<T>(initial) {
    override var value: T
        get() = super.value
        public set(v) {
            super.value = v
        }
}

/** The current value; the caller recomposes whenever it changes. */
@Composable
fun <T> Live<T>.watchAsState(): T {
    val state = remember(this) { mutableStateOf(value) }
    DisposableEffect(this) {
        state.value = value
        onDispose(watch { state.value = it })
    }
    return state.value
}

/** Same as [watchAsState]. */
@Composable
fun <T> rememberLive(live: Live<T>): T = live.watchAsState()
