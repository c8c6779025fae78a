/*
 * Stand-in for the Facebook Android SDK's DialogError, for this project's build and tests: an
 * error that a Facebook dialog reports.
 */
package lm.com.mx.Facebook;

public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
