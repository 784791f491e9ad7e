/*
 * Stand-in for JDK 8's internal Nashorn class of this name, which no JDK on these machines holds:
 * CommonExceptionHandler imports it. A plain RuntimeException, compiled with the library from stubs/.
 */
package jdk.nashorn.internal.runtime.regexp.joni.exception;

public class InternalException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InternalException(String message) {
        super(message);
    }
}
