package evrinix.collection

import evrinix.ComponentEvent
import evrinix.Page
import evrinix.components.Component

/**
 * Handles barcode capture.
 *
 * Captures a barcode using the provided [onCapture] callback and returns the barcode value.
 *
 * @param page The page containing the barcode component
 * @param onCapture Callback for capturing a barcode
 */
internal class BarcodeHandler(
    private val page: Page,
    private val onCapture: suspend (ComponentEvent<*>) -> String,
) {
    /**
     * The page given at construction is passed on every call, so one handler serves any component
     * on that page and returns whatever the callback yields.
     */
    suspend operator fun invoke(component: Component): String {
        return handleBarcode(page, onCapture, component)
    }
}
