/*
 * Subtype of PushProtocolException that carries an integer error code beside a message or a cause;
 * the constructor taking only a message sets the code to 0.
 */
package app.push;

public class CodecException extends PushProtocolException {
    protected int errorCode;

    public CodecException(int errorCode) {
        this.errorCode = errorCode;
    }

    public CodecException(String message) {
        super(message);
        this.errorCode = 0;
    }

    public CodecException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodecException(int errorCorrectionLevel, Throwable cause) {
        super(cause);
        this.errorCode = errorCorrectionLevel;
    }
}
