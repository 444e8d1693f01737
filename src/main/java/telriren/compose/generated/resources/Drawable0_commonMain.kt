/*
 * Declares four drawable resources for Compose Multiplatform Resources. Each is built once, on
 * first read, by a lazy property in a private object that calls a private init function. The
 * public extension properties on Res.drawable and the collector function both read those lazy
 * properties, so every caller gets the same instance. Each resource holds a single item with an
 * empty qualifier set, pointing at one file under the drawable folder.
 */
package telriren.compose.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This code was generated automatically by Compose Multiplatform Resources.
 * Please do not change it manually.
 */
private object CommonMainDrawable0 {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads still run the init function
   * only once.
   */
  public val arrow_up_arrow_down_solid: DrawableResource by lazy {
      init_arrow_up_arrow_down_solid()
    }

  public val barcode_scanner: DrawableResource by lazy { init_barcode_scanner() }

  public val image64: DrawableResource by lazy { init_image64() }

  public val signature: DrawableResource by lazy { init_signature() }
}

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Map keys match the property names. Each put reads a lazy property, so calling this creates all
  // four resources, and any existing entry with the same key is replaced.
  map.put("arrow_up_arrow_down_solid", CommonMainDrawable0.arrow_up_arrow_down_solid)
  map.put("barcode_scanner", CommonMainDrawable0.barcode_scanner)
  map.put("image64", CommonMainDrawable0.image64)
  map.put("signature", CommonMainDrawable0.signature)
}

public val Res.drawable.arrow_up_arrow_down_solid: DrawableResource
  get() = CommonMainDrawable0.arrow_up_arrow_down_solid

/**
 * One file for the one empty qualifier set: two items with the same qualifiers leave the loader no
 * file to choose.
 */
@OptIn(InternalResourceApi::class)
private fun init_arrow_up_arrow_down_solid(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:arrow_up_arrow_down_solid", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/telriren.compose.generated.resources/drawable/arrow-up-arrow-down-solid.svg", -1, -1),
  )
)

public val Res.drawable.barcode_scanner: DrawableResource
  get() = CommonMainDrawable0.barcode_scanner

/**
 * The id is the name prefixed with drawable:, while the file path uses hyphens where the name has
 * underscores.
 */
@OptIn(InternalResourceApi::class)
private fun init_barcode_scanner(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
  "drawable:barcode_scanner", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/telriren.compose.generated.resources/drawable/barcode-scanner.xml", -1, -1),
  )
)

public val Res.drawable.image64: DrawableResource
  get() = CommonMainDrawable0.image64

/**
 * This item points at a PNG file, while the other three point at SVG or XML files.
 */
@OptIn(InternalResourceApi::class)
private fun init_image64(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
  "drawable:image64", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/telriren.compose.generated.resources/drawable/image64.png", -1, -1),
  )
)

public val Res.drawable.signature: DrawableResource
  get() = CommonMainDrawable0.signature

@OptIn(InternalResourceApi::class)
private fun init_signature(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
  "drawable:signature", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/telriren.compose.generated.resources/drawable/signature.xml", -1, -1),
  )
)
