package fontdetect

import android.graphics.Paint

/**
 * Tells whether this device renders Myanmar Unicode: its font stacks ka under ka, so the pair
 * measures as wide as a single ka, where a Zawgyi font draws them side by side.
 */
class FontDetector {

    companion object {
        val instance = FontDetector()
    }

    /**
     * This measures again on each call and caches nothing.
     */
    fun isUnicode(): Boolean {
        val paint = Paint()
        // A default Paint uses the system typeface.
        return paint.measureText("\u1000") == paint.measureText("\u1000\u1039\u1000")
    }
}
