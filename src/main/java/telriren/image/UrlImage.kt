package telriren.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import org.jetbrains.compose.resources.painterResource
import telriren.compose.generated.resources.Res
import telriren.compose.generated.resources.image64
import java.io.File
import java.util.Base64

/**
 * The picture behind a url: a data URI or a local file; null for anything else or what can't be
 * decoded.
 */
internal fun imageOf(url: String): ImageBitmap? = runCatching {
    val bytes = if (url.startsWith("data:")) Base64.getDecoder().decode(url.substringAfter(","))
    else File(url.removePrefix("file://")).readBytes()
    // Bad Base64, an unreadable file and bytes Skia cannot decode all throw inside runCatching, so
    // each one gives null.
    org.jetbrains.skia.Image.makeFromEncoded(bytes).toComposeImageBitmap()
}.getOrNull()

/** Shows the picture behind [url], or the image placeholder. */
@Composable
internal fun UrlImage(url: String, modifier: Modifier = Modifier) {
    // Keyed on url, so the decoding runs again only when url changes, not on every recomposition.
    val bitmap = remember(url) { imageOf(url) }
    // The url also serves as the content description, for both the picture and the placeholder.
    if (bitmap != null) Image(bitmap, url, modifier)
    else Image(painterResource(Res.drawable.image64), url, modifier)
}
