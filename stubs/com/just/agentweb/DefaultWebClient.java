/*
 * Stand-in for AgentWeb's DefaultWebClient (see AgentWeb): the ways a link to another app opens.
 */
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    /**
     * Lacks the library's ASK way.
     */
    public enum OpenOtherPageWays {
        /** Opens the other app at once. */
        DERECT,
        /** Opens nothing. */
        DISALLOW
    }
}
