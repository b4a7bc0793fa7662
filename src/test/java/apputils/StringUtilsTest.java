/*
 * Pins StringUtils.extract and formatSize to fixed inputs: how extract searches for its marks and
 * when it throws ExtractException, and how formatSize picks its unit and prints two decimals.
 */
package apputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import exception.ExtractException;

public class StringUtilsTest {

    @Test
    public void extractTakesTheTextBetweenTwoMarks() {
        assertEquals("b", StringUtils.extract("a[b]c[d]", "[", "]"));
        // An empty end mark takes the rest of the text.
        assertEquals("b]c[d]", StringUtils.extract("a[b]c[d]", "[", ""));
        // The end mark is looked for after the start mark.
        assertEquals("x", StringUtils.extract("]a[x]", "[", "]"));
        // No start mark in the text throws instead of returning an empty piece.
        assertThrows(ExtractException.class, () -> StringUtils.extract("abc", "[", "]"));
        // A start mark with no end mark after it throws too, rather than taking the rest of the
        // text.
        assertThrows(ExtractException.class, () -> StringUtils.extract("a[bc", "[", "]"));
    }

    @Test
    public void formatSizeUsesTheLargestUnitBelowTheCount() {
        // A count below 1024 stays in bytes, without decimals.
        assertEquals("1023B", StringUtils.formatSize(1023));
        // 1536 / 1024 = 1.5, which is printed with two decimals as 1.50KB.
        assertEquals("1.50KB", StringUtils.formatSize(1536));
        assertEquals("5.00MB", StringUtils.formatSize(5L * 1024 * 1024));
        assertEquals("2.00GB", StringUtils.formatSize(2L * 1024 * 1024 * 1024));
    }
}
