/*
 * Replaces Color.parseColor for the tests that install this shadow and passes every non-blank
 * string on to the real implementation.
 */
package com.app.lsj;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The app's hidden strings read as "" until they are decoded, and FirstActivity parses one of them
 * as its loading dialog's colour. Under this shadow a blank colour is transparent; every other
 * colour parses as on a device.
 */
@Implements(Color.class)
public class BlankColorShadow {

    @Implementation
    protected static int parseColor(String colorString) {
        // Only the empty string is caught; a string of spaces still goes to the real parser.
        if (colorString.isEmpty()) {
            return Color.TRANSPARENT;
        }
        // directlyOn calls the real parseColor and skips this shadow, so the call does not come
        // back here.
        return Shadow.directlyOn(Color.class, "parseColor", ClassParameter.from(String.class, colorString));
    }
}
