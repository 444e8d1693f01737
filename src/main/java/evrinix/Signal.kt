/*
 * Sealed event set for editor inputs; Nothing-typed cases fit any Signal<T> because T is
 * covariant.
 */
package evrinix

sealed interface Signal<out T> {

  data object Focus : Signal<Nothing>

  data class Change<out T>(val value: T) : Signal<T>

  data class Blur(val value: Any?) : Signal<Nothing>

  data object Clear : Signal<Nothing>

  data object Restore : Signal<Nothing>

  data class SetValue<out T>(val it: T?, val file: Any?) : Signal<T>
}
