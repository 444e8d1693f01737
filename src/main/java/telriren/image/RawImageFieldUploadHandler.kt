/*
 * Wraps the params' upload handler as a callback with no arguments.
 */
package telriren.image

class RawImageFieldUploadHandler(private val params: PreviewParams) : () -> Unit {
    override fun invoke() = params.onUploadHandler()
}
