/*
 * Test helper: every android.location.Geocoder answers a position with [place] (Robolectric's own shadow answers only
 * on the instance a test set up, and the app makes its own). Add it to a test's @Config shadows.
 */
package standin

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric shadow that answers every getFromLocation call with the first maxResults entries of
 * the shared [place], whatever the coordinates.
 */
@Implements(Geocoder::class)
class PlaceGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = place.take(maxResults)

    companion object {
        // Shared by every test in the JVM, it keeps its value until a test sets it again.
        @Volatile var place: List<Address> = emptyList()
    }
}
