/*
 * An unchecked exception, so callers of extract need not declare it.
 */
package exception;

/** Thrown when a text lacks the marks that a piece is taken between. */
public class ExtractException extends RuntimeException {

    public ExtractException(String message) {
        super(message);
    }
}
