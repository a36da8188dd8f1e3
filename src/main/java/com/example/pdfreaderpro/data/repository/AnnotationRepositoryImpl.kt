/*
 * Writes and the export run on the injected dispatcher and return DomainResult.Error instead of
 * throwing. Reads pass on the DAO's Flow with each row decoded. The export reads the rows once,
 * draws each page's annotations on a fixed-size page and writes the PdfDocument to a local file.
 */
package com.example.pdfreaderpro.data.repository

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.pdf.PdfDocument
import android.net.Uri
import com.example.pdfreaderpro.data.local.db.dao.AnnotationDao
import com.example.pdfreaderpro.data.local.db.entity.AnnotationEntity
import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.DomainResult
import com.example.pdfreaderpro.domain.model.NormalizedRect
import com.example.pdfreaderpro.domain.repository.AnnotationRepository
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * A4 in PostScript points, the size of each exported page.
 */
private const val EXPORT_PAGE_WIDTH = 595
private const val EXPORT_PAGE_HEIGHT = 842

/**
 * Stores each annotation as the JSON of the sealed Annotation, and exports them as a PDF with a
 * page per annotated page.
 */
class AnnotationRepositoryImpl @Inject constructor(
    private val annotationDao: AnnotationDao,
    private val ioDispatcher: CoroutineDispatcher
) : AnnotationRepository {

    /**
     * Decoding runs in the collector's context; a row whose json does not decode makes the flow
     * throw to its collector.
     */
    override fun getAnnotations(documentId: String): Flow<List<Annotation>> =
        annotationDao.observeAnnotations(documentId).map { entities -> entities.map { it.toDomain() } }

    override suspend fun saveAnnotation(annotation: Annotation): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                // The copied columns let the DAO filter and sort without decoding; upsert replaces
                // a row with the same id, so saving an edited annotation again keeps one row.
                annotationDao.upsertAnnotation(annotation.toEntity())
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    override suspend fun deleteAnnotation(annotationId: String): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                annotationDao.deleteAnnotation(annotationId)
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    /**
     * destinationUri is a file path or a file:// URI.
     */
    override suspend fun exportAnnotationsToPdf(
        documentId: String,
        destinationUri: String,
    ): DomainResult<Unit> = withContext(ioDispatcher) {
        // Made before the try, so the finally closes it on success and on failure.
        val pdf = PdfDocument()
        try {
            // toSortedMap orders pages ascending, and groupBy keeps the DAO's createdAt order
            // within each page, so later annotations paint over earlier ones. Only annotated pages
            // are written: annotations on pages 0, 4 and 4 give two PDF pages, numbered 1 and 5.
            val byPage = annotationDao.getAnnotations(documentId).map { it.toDomain() }
                .groupBy { it.pageIndex }.toSortedMap()
            byPage.forEach { (pageIndex, annotations) ->
                val pageInfo = PdfDocument.PageInfo
                    .Builder(EXPORT_PAGE_WIDTH, EXPORT_PAGE_HEIGHT, pageIndex + 1).create()
                val page = pdf.startPage(pageInfo)
                annotations.forEach { draw(page.canvas, it) }
                pdf.finishPage(page)
            }
            val destination = File(Uri.parse(destinationUri).path ?: destinationUri)
            // use closes the stream even if writeTo throws; an existing file at that path is
            // overwritten.
            FileOutputStream(destination).use { pdf.writeTo(it) }
            DomainResult.Success(Unit)
        } catch (e: Exception) {
            DomainResult.Error(e)
        } finally {
            pdf.close()
        }
    }

    override suspend fun deleteAllAnnotations(documentId: String): DomainResult<Unit> =
        withContext(ioDispatcher) {
            try {
                annotationDao.deleteAllAnnotations(documentId)
                DomainResult.Success(Unit)
            } catch (e: Exception) {
                DomainResult.Error(e)
            }
        }

    /**
     * Draws one annotation at its normalized place on a page of the canvas's size.
     */
    private fun draw(canvas: Canvas, annotation: Annotation) {
        // The canvas is the page, 595 by 842 points, so a normalized left of 0.1 lands at 59.5
        // points.
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = annotation.color }
        fun NormalizedRect.fill(alpha: Int) {
            // Setting alpha after the color overrides the stored alpha, so highlights export at 96
            // and markups at 160 of 255.
            paint.alpha = alpha
            canvas.drawRect(left * w, top * h, right * w, bottom * h, paint)
        }
        when (annotation) {
            is Annotation.Highlight -> annotation.rects.forEach { it.fill(alpha = 96) }
            is Annotation.TextMarkup -> annotation.bounds.fill(alpha = 160)
            is Annotation.InkStroke -> {
                paint.style = Paint.Style.STROKE
                // Used as is, in page points; an empty point list leaves the path empty and draws
                // nothing.
                paint.strokeWidth = annotation.strokeWidthPt
                val path = Path()
                annotation.points.forEachIndexed { i, p ->
                    if (i == 0) path.moveTo(p.x * w, p.y * h) else path.lineTo(p.x * w, p.y * h)
                }
                canvas.drawPath(path, paint)
            }
            is Annotation.StickyNote -> {
                val x = annotation.position.x * w
                val y = annotation.position.y * h
                canvas.drawRect(x, y, x + 16f, y + 16f, paint)
                // Switched only after the 16-point square is filled in the note's color, so the
                // text beside it is black, 10 points high, with its baseline 12 points below the
                // position.
                paint.color = android.graphics.Color.BLACK
                paint.textSize = 10f
                canvas.drawText(annotation.text, x + 20f, y + 12f, paint)
            }
        }
    }

    /**
     * Uses the default Json instance; a row that does not decode throws, and inside the export the
     * catch turns that into an Error.
     */
    private fun AnnotationEntity.toDomain(): Annotation = Json.decodeFromString(Annotation.serializer(), json)

    private fun Annotation.toEntity(): AnnotationEntity = AnnotationEntity(
        id = id,
        documentId = documentId,
        pageIndex = pageIndex,
        createdAt = createdAt,
        json = Json.encodeToString(Annotation.serializer(), this)
    )
}
