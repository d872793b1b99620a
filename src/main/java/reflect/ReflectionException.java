/*
 * Checked exception that keeps a message and the underlying cause.
 */
package reflect;

public class ReflectionException extends Exception {
    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
