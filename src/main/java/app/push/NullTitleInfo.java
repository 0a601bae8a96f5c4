/*
 * Overrides getPayloadText to always return null; everything else comes from PushCommand.
 */
package app.push;

class NullTitleInfo extends PushCommand{
	@Override
	public String getPayloadText() {
		return null;
	}
}
