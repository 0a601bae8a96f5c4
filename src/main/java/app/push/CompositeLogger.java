/*
 * Fans every log call out to two sinks in order, first then second, so one composite can stand
 * wherever a single LogSink is expected.
 */
package app.push;

import app.log.LogSink;

public class CompositeLogger implements LogSink
{
    private LogSink first;
    private LogSink second;
    
    public CompositeLogger(final LogSink first, final LogSink second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public void logThrowable(final String s, final Throwable t) {
        // A null sink is skipped, so the composite also works with only one sink or none.
        if (this.first != null) {
            this.first.logThrowable(s, t);
        }
        if (this.second != null) {
            this.second.logThrowable(s, t);
        }
    }
    
    @Override
    public void log(final String s) {
        if (this.first != null) {
            this.first.log(s);
        }
        if (this.second != null) {
            this.second.log(s);
        }
    }
}
