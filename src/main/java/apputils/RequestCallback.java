/*
 * Base class for every request handler. The resultType chosen in the constructor selects what
 * onSuccess receives, and subclasses supply both outcomes.
 */
package apputils;

/**
 * What a request (http.RequestBuilder and its kinds) reports, on the main thread: onSuccess with
 * the response's status code and result, or onFailure when the address is empty or unreachable,
 * the exchange fails or the server answers with an HTTP error.
 */
public abstract class RequestCallback {

    /** What success hands back: 1 the response body as a String; 0 a String[] of the response's content type and content length. */
    public final int resultType;

    /**
     * Subclasses pass 1 to get the body or 0 to get header values, and onSuccess casts result to
     * match, for example to String[] for 0.
     */
    public RequestCallback(int resultType) {
        this.resultType = resultType;
    }

    public abstract void onSuccess(int code, Object result);

    public abstract void onFailure();
}
