/*
 * Round-trips one annotation of each kind through AnnotationRepositoryImpl on the Room database
 * that DatabaseModule provides. Deleting by id and deleting by document must then remove only
 * those rows.
 */
package com.example.pdfreaderpro.data.repository

import androidx.test.core.app.ApplicationProvider
import com.example.pdfreaderpro.di.DatabaseModule
import com.example.pdfreaderpro.domain.model.Annotation
import com.example.pdfreaderpro.domain.model.NormalizedPoint
import com.example.pdfreaderpro.domain.model.NormalizedRect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnotationRepositoryImplTest {

    private val db = DatabaseModule.providePdfReaderDatabase(ApplicationProvider.getApplicationContext())
    /**
     * Room work runs on Dispatchers.IO while the test blocks in runBlocking.
     */
    private val repository = AnnotationRepositoryImpl(db.annotationDao(), Dispatchers.IO)

    @Test
    fun `every annotation type round-trips and a document's annotations are deleted together`() = runBlocking {
        val rect = NormalizedRect(0.1f, 0.2f, 0.3f, 0.4f)
        // One of each subtype on differing pages. The equality below needs getAnnotations to
        // return them in this order with every field intact.
        val annotations = listOf(
            Annotation.Highlight("h", "doc", 0, 1, 0x55FFFF00, listOf(rect)),
            Annotation.TextMarkup("t", "doc", 1, 2, 0x550000FF, rect, "text"),
            Annotation.InkStroke("i", "doc", 0, 3, -0x1000000, 2f, listOf(NormalizedPoint(0.1f, 0.1f), NormalizedPoint(0.5f, 0.5f))),
            Annotation.StickyNote("s", "doc", 2, 4, -0x100, NormalizedPoint(0.5f, 0.5f), "note")
        )
        annotations.forEach { repository.saveAnnotation(it) }
        // A note on another document shows that both reading and bulk deletion are scoped by
        // document id.
        repository.saveAnnotation(Annotation.StickyNote("other", "doc2", 0, 5, 0, NormalizedPoint(0f, 0f), ""))

        // first() takes the flow's current list without waiting for later emissions.
        assertEquals(annotations, repository.getAnnotations("doc").first())

        repository.deleteAnnotation("i")
        // Only "i" goes; the other three keep their order.
        assertEquals(listOf("h", "t", "s"), repository.getAnnotations("doc").first().map { it.id })

        repository.deleteAllAnnotations("doc")
        assertEquals(emptyList<Annotation>(), repository.getAnnotations("doc").first())
        // "other" on doc2 survives deleteAllAnnotations("doc").
        assertEquals(listOf("other"), repository.getAnnotations("doc2").first().map { it.id })
    }
}
