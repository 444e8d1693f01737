/*
 * Lets the user draw a signature over the one stored or captured so far. Each stroke is first
 * collected as points in state and drawn live. When the stroke ends, it is baked with the base
 * picture into a new PNG data URI and handed to the setter. That new URI becomes the base, which
 * empties the stroke list. Clear, Restore, the pen or eraser toggle and Done only call back, so
 * the state changes belong to the caller.
 */
package evrinix.signature

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asSkiaBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import evrinix.utils.onDrawing
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Paint
import org.jetbrains.skia.PaintMode
import org.jetbrains.skia.Surface
import telriren.image.imageOf
import java.util.Base64

/**
 * One stroke. Its erase flag is fixed when the stroke starts, and its points are state, so the
 * Canvas redraws as the finger moves.
 */
private class Line(val erase: Boolean) {
    val points = mutableStateListOf<Offset>()
}

/**
 * The same width is used for the live Stroke and the baked Paint, so a stroke keeps its width once
 * baked.
 */
private const val WIDTH = 4f

/**
 * The drawing surface of a signature, over the signature drawn so far. Each finished line is
 * baked with it into a PNG data URI; Eraser makes lines erase, Clear and Restore drop and bring
 * back what was drawn, Done hands the signature on.
 */
@Composable
internal fun CaptureCanvas(
    existingData: String?,
    capturedDataUri: String?,
    capturedDataUriSetter: (String) -> Unit,
    eraserEnabled: Boolean,
    drawingEnabledToggler: () -> Unit,
    onErasing: () -> Unit,
    onErasingCanceled: () -> Unit,
    onCompleted: (String) -> Unit,
) = Column(Modifier.fillMaxSize()) {
    // The latest baked capture wins over the stored signature.
    val base = capturedDataUri ?: existingData
    // Keyed on base: once a stroke is baked into a new URI, the list starts empty again, because
    // the picture now holds that stroke.
    val lines = remember(base) { mutableStateListOf<Line>() }
    // Not keyed, so the last measured size survives rebaking. It stays IntSize.Zero until the
    // canvas is first measured.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Decoded once per base. It is null when there is no signature yet.
    val picture = remember(base) { base?.let(::imageOf) }
    // The gesture outlives recompositions, so it reads the current lines, base, pen and setter.
    val currentLines by rememberUpdatedState(lines)
    val currentBase by rememberUpdatedState(base)
    val erasing by rememberUpdatedState(eraserEnabled)
    val setter by rememberUpdatedState(capturedDataUriSetter)
    // The weight gives the canvas all the height above the button row.
    Box(Modifier.fillMaxWidth().weight(1f)) {
        // The Offscreen layer lets BlendMode.Clear strokes wipe pixels of this layer, the picture
        // included, instead of the window behind.
        Canvas(
            Modifier.fillMaxSize().testTag("signature-canvas")
                .onSizeChanged { size.value = it }
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .onDrawing(
                    started = { currentLines.add(Line(erasing)) },
                    ended = { setter(render(currentBase, currentLines, size.value)) },
                    progressing = { currentLines.last().points.add(it) },
                )
        ) {
            // The picture is drawn first so that the strokes land on top of it.
            picture?.let { drawImage(it) }
            lines.forEach { line ->
                val path = Path()
                line.points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
                drawPath(path, Color.Black, style = Stroke(WIDTH), blendMode = if (line.erase) BlendMode.Clear else BlendMode.SrcOver)
            }
        }
    }
    Row {
        // The label names the tool a tap switches to: "Pen" while erasing.
        TextButton(drawingEnabledToggler, Modifier.testTag("signature-eraser")) { Text(if (eraserEnabled) "Pen" else "Eraser") }
        TextButton(onErasing, Modifier.testTag("signature-clear")) { Text("Clear") }
        TextButton(onErasingCanceled, Modifier.testTag("signature-restore")) { Text("Restore") }
        // Hands on the captured URI, else the stored one, else an empty string.
        TextButton({ onCompleted(capturedDataUri ?: existingData.orEmpty()) }, Modifier.testTag("signature-done")) { Text("Done") }
    }
}

/** The base picture with the lines drawn over it, as a PNG data URI. */
private fun render(base: String?, lines: List<Line>, size: IntSize): String {
    // A raster surface needs a positive size, so a zero size is raised to 1×1.
    val surface = Surface.makeRasterN32Premul(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1))
    // The base is drawn unscaled at the origin, as it is on screen.
    base?.let { telriren.image.imageOf(it) }?.let {
        surface.canvas.drawImage(org.jetbrains.skia.Image.makeFromBitmap(it.asSkiaBitmap()), 0f, 0f)
    }
    lines.forEach { line ->
        val paint = Paint().apply {
            mode = PaintMode.STROKE
            strokeWidth = WIDTH
            // Eraser strokes use a transparent colour with CLEAR, so they remove pixels. Pen
            // strokes are opaque black.
            color = if (line.erase) 0 else 0xFF000000.toInt()
            blendMode = if (line.erase) org.jetbrains.skia.BlendMode.CLEAR else org.jetbrains.skia.BlendMode.SRC_OVER
        }
        // Draws a segment between each pair of neighbouring points: three points give two
        // segments, and a single point draws nothing.
        line.points.zipWithNext { a, b -> surface.canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
    }
    // The !! throws if PNG encoding returns null.
    val png = surface.makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
    return "data:image/png;base64," + Base64.getEncoder().encodeToString(png)
}
