/*
 * Resolves a theme attribute to a colour int and follows references to colour resources.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/** Colours of the current theme. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The colour that the theme gives the attribute, or the fallback colour resource. */
    public static int getColorFromAttr(Context context, int attr, int fallbackColor) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            // A resource id means the attribute points at a colour resource, which is loaded;
            // otherwise value.data is the colour itself.
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        // fallbackColor is a colour resource id, not a colour value.
        return ContextCompat.getColor(context, fallbackColor);
    }
}
