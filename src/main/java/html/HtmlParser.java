/*
 * Cuts the first tag out of a string by plain index search, with no parsing.
 */
package html;

/** Pieces of HTML text. */
public final class HtmlParser {

    private HtmlParser() {
    }

    /** The first tag of the text, from its '<' to its '>', or "" when it has none. */
    public static String extractTag(String html) {
        int start = html.indexOf('<');
        // The '>' is looked for only from the '<' on. So "a>b<c>" gives "<c>", and a '<' with no
        // '>' after it gives "".
        int end = start < 0 ? -1 : html.indexOf('>', start);
        return end < 0 ? "" : html.substring(start, end + 1);
    }
}
