/*
 * A checked exception declared by protocol reads and writes such as MessageBundle.read and write;
 * its constructors mirror those of Exception.
 */
package app.push;

public class PushProtocolException extends Exception {
	
	public PushProtocolException(){
		super();
	}
	
	public PushProtocolException(String s) {
		super(s);
	}
	
	public PushProtocolException(Throwable cause) {
		super(cause);
	}	
	
}
