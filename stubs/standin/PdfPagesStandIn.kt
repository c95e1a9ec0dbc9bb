/*
 * Stand-in for the native PDF renderer (pdfium: libjniPdfium with libmodpng/libmodft2, absent here) behind the served
 * com.shockwave.pdfium.PdfiumCore that the PDF viewer of the beginner guide uses. Under Robolectric the shadow
 * PdfiumShadow (src/test/java/standin) routes PdfiumCore's native methods here. A renderer is not rebuilt: the
 * document's pages and their sizes are read from the PDF's page objects (/Type /Page with its /MediaBox, or the one
 * its page tree gives), and a page is drawn as a plain white sheet.
 */
package standin

import android.graphics.Bitmap
import android.graphics.Color
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object PdfPagesStandIn {
    /** A page's size in points (1/72 inch). */
    class PageSize(val width: Int, val height: Int)

    private val documents = ConcurrentHashMap<Long, List<PageSize>>()
    private val pages = ConcurrentHashMap<Long, PageSize>()
    private val handles = AtomicLong()

    /** Opens a document from its bytes; 0 when they hold no PDF pages. */
    fun open(data: ByteArray): Long {
        val text = String(data, Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) return 0
        val box = Regex("""/MediaBox\s*\[\s*(-?[\d.]+)\s+(-?[\d.]+)\s+(-?[\d.]+)\s+(-?[\d.]+)\s*]""")
        fun size(obj: String) = box.find(obj)?.destructured?.let { (x0, y0, x1, y1) ->
            PageSize((x1.toDouble() - x0.toDouble()).toInt(), (y1.toDouble() - y0.toDouble()).toInt())
        }
        val objects = Regex("""\d+\s+\d+\s+obj(.*?)endobj""", RegexOption.DOT_MATCHES_ALL).findAll(text).map { it.groupValues[1] }.toList()
        val inherited = objects.firstOrNull { Regex("""/Type\s*/Pages\b""").containsMatchIn(it) }?.let(::size) ?: PageSize(612, 792)
        /**
         * Pages are taken in the order their objects appear in the file, and only from
         * uncompressed objects. Pdfium follows the page tree's /Kids order and also reads pages
         * kept in compressed object streams.
         */
        val found = objects.filter { Regex("""/Type\s*/Page(?![a-zA-Z])""").containsMatchIn(it) }.map { size(it) ?: inherited }
        if (found.isEmpty()) return 0
        return handles.incrementAndGet().also { documents[it] = found }
    }

    fun close(document: Long) {
        documents.remove(document)
    }

    fun pageCount(document: Long): Int = documents[document]?.size ?: 0

    fun pageSize(document: Long, index: Int): PageSize = documents[document]?.getOrNull(index) ?: PageSize(0, 0)

    fun loadPage(document: Long, index: Int): Long =
        handles.incrementAndGet().also { pages[it] = pageSize(document, index) }

    fun closePage(page: Long) {
        pages.remove(page)
    }

    fun page(page: Long): PageSize = pages[page] ?: PageSize(0, 0)

    fun render(bitmap: Bitmap) = bitmap.eraseColor(Color.WHITE)
}
