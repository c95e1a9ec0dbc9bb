/*
 * Test helper: PdfiumCore's native methods, bound on a phone to the absent pdfium libraries, run the stand-in
 * PdfPagesStandIn (stubs/standin) here. Listed in robolectric.properties, with PdfiumCore's package instrumented.
 */
package standin

import android.graphics.Bitmap
import com.shockwave.pdfium.PdfiumCore
import com.shockwave.pdfium.util.Size
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric shadow that maps PdfiumCore's native calls onto PdfPagesStandIn. Document and page
 * handles come from open and loadPage and are passed back unchanged. Page sizes are kept in points
 * and scaled to pixels here. Metadata, bookmarks and links always come back empty.
 */
@Implements(PdfiumCore::class)
class PdfiumShadow {
    @Implementation
    protected fun nativeOpenMemDocument(data: ByteArray, password: String?): Long = PdfPagesStandIn.open(data)

    @Implementation
    protected fun nativeCloseDocument(document: Long) = PdfPagesStandIn.close(document)

    @Implementation
    protected fun nativeGetPageCount(document: Long): Int = PdfPagesStandIn.pageCount(document)

    /**
     * Converts PDF points (1/72 inch) to pixels at the given dpi with integer division, which
     * truncates: a 595-point width at 96 dpi gives 595*96/72 = 793 pixels.
     */
    @Implementation
    protected fun nativeGetPageSizeByIndex(document: Long, index: Int, dpi: Int): Size =
        PdfPagesStandIn.pageSize(document, index).let { Size(it.width * dpi / 72, it.height * dpi / 72) }

    @Implementation
    protected fun nativeLoadPage(document: Long, index: Int): Long = PdfPagesStandIn.loadPage(document, index)

    @Implementation
    protected fun nativeClosePage(page: Long) = PdfPagesStandIn.closePage(page)

    @Implementation
    protected fun nativeGetPageWidthPixel(page: Long, dpi: Int): Int = PdfPagesStandIn.page(page).width * dpi / 72

    @Implementation
    protected fun nativeGetPageHeightPixel(page: Long, dpi: Int): Int = PdfPagesStandIn.page(page).height * dpi / 72

    @Implementation
    protected fun nativeGetPageWidthPoint(page: Long): Int = PdfPagesStandIn.page(page).width

    @Implementation
    protected fun nativeGetPageHeightPoint(page: Long): Int = PdfPagesStandIn.page(page).height

    /**
     * Only the bitmap reaches PdfPagesStandIn.render; the dpi, start offset, width, height and
     * annotations flag are dropped.
     */
    @Implementation
    protected fun nativeRenderPageBitmap(page: Long, bitmap: Bitmap, dpi: Int, startX: Int, startY: Int, width: Int, height: Int, annotations: Boolean) =
        PdfPagesStandIn.render(bitmap)

    /**
     * Every metadata tag reads as an empty string.
     */
    @Implementation
    protected fun nativeGetDocumentMetaText(document: Long, tag: String): String = ""

    /**
     * Every query answers null, so there is no bookmark tree.
     */
    @Implementation
    protected fun nativeGetFirstChildBookmark(document: Long, bookmark: Long?): Long? = null

    /**
     * No page has links.
     */
    @Implementation
    protected fun nativeGetPageLinks(page: Long): LongArray = LongArray(0)
}
