package telriren.utils

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/**
 * Decodes the whole array, from offset 0 to its full size; null when it holds no decodable image.
 */
fun ByteArray.toBitmap(): ImageBitmap? {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)
   return bitmap?.asImageBitmap()
}
