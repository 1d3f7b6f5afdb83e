/*
 * Holds a timeout in milliseconds, 4000 by default, in a public mutable field.
 */
package app.callback;

import model.TimeoutSource;

public class TimeoutConfig implements TimeoutSource {
    public int timeoutMillis = 4000;
}
