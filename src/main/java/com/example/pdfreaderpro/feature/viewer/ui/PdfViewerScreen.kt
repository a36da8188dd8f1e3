/*
 * Shows one document as a scrolling column of rendered pages and turns touches on a page into
 * annotation intents. The screen asks the view model to open the document and reports the top
 * visible page back as the current page. It reacts to one-shot effects by showing a message or
 * leaving through onBack. Each PdfPage overlays a Canvas that draws the page's annotations and
 * turns gestures into normalized 0..1 page points. Drawing, eraser hit tests and saved annotations
 * all use those points.
 */
package com.example.pdfreaderpro.feature.viewer.ui

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.NormalizedPoint
import com.example.pdfreaderpro.domain.model.NormalizedRect
import com.example.pdfreaderpro.feature.viewer.viewmodel.AnnotationTool
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerEffect
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerIntent
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerViewModel
import java.util.UUID

/**
 * Packed ARGB colors stored into new annotations; Color(Int) on screen and Paint.color in the
 * export read them the same way.
 */
private const val HIGHLIGHT_COLOR = 0x66FFEB3B
private const val MARKUP_COLOR = 0x662196F3
/**
 * 0xFF000000 is too large for an Int literal, so it is a Long until toInt() brings it back as the
 * same 32 bits.
 */
private const val INK_COLOR = 0xFF000000.toInt()
private const val NOTE_COLOR = 0xFFFF9800.toInt()

/**
 * Distance in page fractions within which a tap touches an ink stroke or a note.
 */
private const val TOUCH_SLOP = 0.03f

/**
 * The pages of one document, with zoom, annotation tools, export and close.
 */
@Composable
fun PdfViewerScreen(
    viewModel: PdfViewerViewModel,
    documentId: String,
    uri: String,
    onBack: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // Local to this screen; each later effect message replaces the previous one.
    var message by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()

    // Keyed on documentId, so it opens the document once, and again only if the id changes while
    // the screen stays.
    LaunchedEffect(documentId) { viewModel.onIntent(PdfViewerIntent.OpenDocument(documentId, uri)) }
    // Collected for as long as this viewer shows and restarted only with a new view model;
    // NavigateBack is how the viewer's back reaches the activity.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is PdfViewerEffect.ShowError -> message = effect.message
                is PdfViewerEffect.NavigateBack -> onBack()
                PdfViewerEffect.ExportSuccess -> message = "Annotations exported"
                is PdfViewerEffect.ExportFailure -> message = "Export failed: ${effect.message}"
            }
        }
    }
    // snapshotFlow emits only when the index changes, so NavigateToPage goes out once per new top
    // page, starting with 0.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { viewModel.onIntent(PdfViewerIntent.NavigateToPage(it)) }
    }
    // Back is routed through CloseDocument, and onBack runs only when the view model answers with
    // NavigateBack.
    BackHandler { viewModel.onIntent(PdfViewerIntent.CloseDocument) }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.horizontalScroll(rememberScrollState())) {
            TextButton(onClick = { viewModel.onIntent(PdfViewerIntent.CloseDocument) }) { Text("Close") }
            Text("Page ${state.currentPage + 1} of ${state.pageCount}")
            // Steps of 0.25 held within 0.5..3: from 0.6, zoom out gives 0.5; from 2.9, zoom in
            // gives 3.
            TextButton(onClick = { viewModel.onIntent(PdfViewerIntent.ZoomChanged((state.scale - 0.25f).coerceAtLeast(0.5f))) }) {
                Text("Zoom out")
            }
            TextButton(onClick = { viewModel.onIntent(PdfViewerIntent.ZoomChanged((state.scale + 0.25f).coerceAtMost(3f))) }) {
                Text("Zoom in")
            }
            TextButton(onClick = { viewModel.onIntent(PdfViewerIntent.ToggleAnnotationMode) }) {
                Text(if (state.isAnnotationMode) "Done" else "Annotate")
            }
            TextButton(onClick = { viewModel.onIntent(PdfViewerIntent.ExportAnnotations) }) { Text("Export") }
        }
        if (state.isAnnotationMode) {
            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                // One chip per AnnotationTool entry, labelled with the enum name; the chip
                // matching the state's tool shows as selected.
                AnnotationTool.entries.forEach { tool ->
                    FilterChip(
                        selected = state.tool == tool,
                        onClick = { viewModel.onIntent(PdfViewerIntent.SelectAnnotationTool(tool)) },
                        label = { Text(tool.name) },
                        modifier = Modifier.padding(horizontal = 4.dp),
                    )
                }
            }
        }
        state.error?.let { Text(text = it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp)) }
        message?.let { Text(text = it, modifier = Modifier.padding(8.dp)) }
        if (state.isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        LazyColumn(state = listState, modifier = Modifier.fillMaxWidth().weight(1f)) {
            // renderedPages[index] is null for a page not yet rendered, and tool is None outside
            // annotation mode, so that page installs no gesture detector and touches pass to the
            // list.
            items(state.pageCount) { index ->
                PdfPage(
                    pageIndex = index,
                    bitmap = state.renderedPages[index],
                    annotations = state.annotations.filter { it.pageIndex == index },
                    scale = state.scale,
                    tool = if (state.isAnnotationMode) state.tool else AnnotationTool.None,
                    documentId = documentId,
                    onIntent = viewModel::onIntent,
                )
            }
        }
    }
}

/**
 * One page: its bitmap with its annotations drawn over it, or the placeholder until it is rendered.
 */
@Composable
private fun PdfPage(
    pageIndex: Int,
    bitmap: Bitmap?,
    annotations: List<Annotation>,
    scale: Float,
    tool: AnnotationTool,
    documentId: String,
    onIntent: (PdfViewerIntent) -> Unit,
) {
    // Until the bitmap exists, the box uses a fixed width-to-height ratio of 1 to 1.414; after
    // that it uses the bitmap's own ratio, so 1200 by 1600 pixels gives 0.75.
    val aspectRatio = bitmap?.let { it.width.toFloat() / it.height } ?: (1f / 1.414f)
    // graphicsLayer scales the drawn page around its center without changing its layout size, so
    // zooming does not change row heights.
    Box(
        modifier = Modifier.fillMaxWidth().padding(8.dp).aspectRatio(aspectRatio)
            .graphicsLayer(scaleX = scale, scaleY = scale)
    ) {
        if (bitmap == null) {
            PageLoadingPlaceholder(pageIndex)
            // Leaves the Box content early, so an unrendered page has no image, overlay or gesture
            // handling.
            return@Box
        }
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = "Page ${pageIndex + 1}", modifier = Modifier.fillMaxSize())
        // pointerInput restarts its block whenever the tool or this page's annotation list
        // changes, so new marks use the current tool and the eraser tests the current list.
        Canvas(
            modifier = Modifier.fillMaxSize()
                .semantics { contentDescription = "Annotations on page ${pageIndex + 1}: ${annotations.size}" }
                .pointerInput(tool, annotations) {
                // size is the overlay's size in pixels: a touch at (300, 400) on a 600 by 800
                // overlay becomes (0.5, 0.5).
                fun Offset.normalized() = NormalizedPoint(x / size.width, y / size.height)
                // Each call takes a fresh random id and the current time and builds the kind the
                // tool names; any tool not listed becomes an ink stroke of width 2.
                fun annotation(points: List<NormalizedPoint>): Annotation {
                    val id = UUID.randomUUID().toString()
                    val now = System.currentTimeMillis()
                    return when (tool) {
                        AnnotationTool.Highlight ->
                            Annotation.Highlight(id, documentId, pageIndex, now, HIGHLIGHT_COLOR, listOf(boundsOf(points)))
                        AnnotationTool.TextMarkup ->
                            Annotation.TextMarkup(id, documentId, pageIndex, now, MARKUP_COLOR, boundsOf(points), "")
                        // Only the first point counts, and the note's text starts as "Note".
                        AnnotationTool.StickyNote ->
                            Annotation.StickyNote(id, documentId, pageIndex, now, NOTE_COLOR, points.first(), "Note")
                        else -> Annotation.InkStroke(id, documentId, pageIndex, now, INK_COLOR, 2f, points)
                    }
                }
                when (tool) {
                    AnnotationTool.None -> Unit
                    AnnotationTool.StickyNote -> detectTapGestures { onIntent(PdfViewerIntent.AddAnnotation(annotation(listOf(it.normalized())))) }
                    // Of the annotations under the tap, the last in the list is deleted, which is
                    // the one drawn on top; a tap on nothing sends no intent.
                    AnnotationTool.Eraser -> detectTapGestures { offset ->
                        annotations.lastOrNull { it.touches(offset.normalized()) }
                            ?.let { onIntent(PdfViewerIntent.DeleteAnnotation(it.id)) }
                    }
                    else -> {
                        // Reused across drags of one pointerInput run: cleared at each drag start
                        // and copied with toList when sent; a cancelled drag sends nothing.
                        val points = mutableListOf<NormalizedPoint>()
                        detectDragGestures(
                            onDragStart = { points.clear(); points += it.normalized() },
                            onDrag = { change, _ -> points += change.position.normalized() },
                            onDragEnd = { onIntent(PdfViewerIntent.AddAnnotation(annotation(points.toList()))) },
                        )
                    }
                }
            }
        ) {
            annotations.forEach { drawAnnotation(it) }
        }
    }
}

/**
 * minOf and maxOf throw on an empty list; every caller passes at least the drag-start point.
 * Points (0.2, 0.5) and (0.6, 0.3) give left 0.2, top 0.3, right 0.6 and bottom 0.5.
 */
private fun boundsOf(points: List<NormalizedPoint>) = NormalizedRect(
    left = points.minOf { it.x }, top = points.minOf { it.y },
    right = points.maxOf { it.x }, bottom = points.maxOf { it.y },
)

/**
 * Closed ranges, so a point on an edge counts as inside.
 */
private fun NormalizedRect.contains(p: NormalizedPoint) = p.x in left..right && p.y in top..bottom

/**
 * A square test, not a distance: with a slop of 0.03, (0.50, 0.50) is near (0.52, 0.48) but not
 * near (0.54, 0.50).
 */
private fun NormalizedPoint.near(p: NormalizedPoint) =
    kotlin.math.abs(x - p.x) <= TOUCH_SLOP && kotlin.math.abs(y - p.y) <= TOUCH_SLOP

/**
 * Ink is hit only near its recorded points, not between them, and a note only near its anchor
 * corner.
 */
private fun Annotation.touches(p: NormalizedPoint): Boolean = when (this) {
    is Annotation.Highlight -> rects.any { it.contains(p) }
    is Annotation.TextMarkup -> bounds.contains(p)
    is Annotation.InkStroke -> points.any { it.near(p) }
    is Annotation.StickyNote -> position.near(p)
}

/**
 * The on-screen counterpart of the export's draw: it keeps each color's own alpha and sizes ink
 * width and the note square in dp.
 */
private fun DrawScope.drawAnnotation(annotation: Annotation) {
    val color = Color(annotation.color)
    fun NormalizedRect.topLeft() = Offset(left * size.width, top * size.height)
    fun NormalizedRect.size() = Size((right - left) * size.width, (bottom - top) * size.height)
    when (annotation) {
        is Annotation.Highlight -> annotation.rects.forEach { drawRect(color, it.topLeft(), it.size()) }
        is Annotation.TextMarkup -> drawRect(color, annotation.bounds.topLeft(), annotation.bounds.size())
        is Annotation.InkStroke -> {
            val path = Path()
            annotation.points.forEachIndexed { i, p ->
                if (i == 0) path.moveTo(p.x * size.width, p.y * size.height) else path.lineTo(p.x * size.width, p.y * size.height)
            }
            // strokeWidthPt is read as dp here, so a width of 2 becomes 6 pixels at density 3.
            drawPath(path, color, style = Stroke(width = annotation.strokeWidthPt.dp.toPx()))
        }
        is Annotation.StickyNote -> {
            val side = 16.dp.toPx()
            drawRect(color, Offset(annotation.position.x * size.width, annotation.position.y * size.height), Size(side, side))
        }
    }
}
