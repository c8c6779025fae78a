/*
 * Stand-in for the Facebook Android SDK's FacebookError, for this project's build and tests: an
 * error that a Facebook request reports.
 */
package lm.com.mx.Facebook;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
