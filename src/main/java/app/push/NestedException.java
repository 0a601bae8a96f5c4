package app.push;

/**
 * A failure of the push connection, wrapping the exception that caused it, or naming the error
 * element the server sent.
 */
public class NestedException extends Exception {
    private Throwable wrapped;

    public NestedException(String message) {
        super(message);
    }

    public NestedException(String message, Throwable wrapped) {
        super(message, wrapped);
        this.wrapped = wrapped;
    }

    public NestedException(Throwable wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    public NestedException(LabeledValue element) {
        super(element == null ? null : element.getName());
    }

    /** The exception this one wraps, or null. */
    public Throwable getWrappedError() {
        return wrapped;
    }
}
