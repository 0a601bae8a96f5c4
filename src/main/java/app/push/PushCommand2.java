/*
 * Carries the fields of one push message and moves them between forms: a Bundle through the
 * constructor and toBundle, a text record through toLogString, and plain setters used while
 * parsing. Both Bundle paths defer to BaseCommand for shared state and add their own keys, and
 * each key read in the constructor matches one written in toBundle. equals compares the
 * BaseCommand state plus appId, category, alias, clientId and userAccount, and hashCode mixes
 * those five fields. The notification text and the flags affect neither.
 */
package app.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

public class PushCommand2 extends BaseCommand {

	private String appId = null;
	private String clientId;
	private String userAccount;
	private String category;
	private String categoryName;
	private String alias = null;
	private String topic;
	/**
	 * Both flags default to false and are only ever emitted when true, in toBundle and in
	 * toLogString.
	 */
	private boolean ackRequired = false;
	private boolean passThrough = false;

	/**
	 * These start as empty strings, but the Bundle constructor overwrites them with whatever
	 * getString returns, which is null for a missing key, so getters on a restored command can
	 * return null.
	 */
	private String title = "";
	private String description = "";
	private String content = "";
	private String notifyType = "";
	// Set by the stanza parser from the message's attributes and children.
	private boolean flagEnabled;
	private String language;
	private String subject;
	private String body;
	private String bodyEncoding;
	private String thread;

	public PushCommand2() {
	}

	/**
	 * Reverses toBundle. The two flags default to false when their key is absent, which matches
	 * toBundle writing them only when true.
	 */
	public PushCommand2(Bundle bundle) {
		super(bundle);
		this.appId = bundle.getString(DecryptString.decryptString("e4ef5caa97455e42117b383cfe2e7cb6"));
		this.clientId = bundle.getString(DecryptString.decryptString("90621086934d9fe20680a52e2e65fae3"));
		this.alias = bundle.getString(DecryptString.decryptString("377039200f2b77069d3c31d7f917d7d2"));
		this.userAccount = bundle.getString(DecryptString.decryptString("6b051c05b7949c5bda618b81f0d04538"));
		this.category = bundle.getString(DecryptString.decryptString("cf5a1551afc2280a18217a5b506b3baf"));
		this.categoryName = bundle.getString(DecryptString.decryptString("bd01f036f99c48ca4145a18e990a358c"));
		this.topic = bundle.getString(DecryptString.decryptString("fd689c5f1c4b26ba0df98acc76aeca71"));
		this.ackRequired = bundle.getBoolean(DecryptString.decryptString("79100d784d0641bac21013cca4f178a4"), false);
		this.passThrough = bundle.getBoolean(DecryptString.decryptString("566e8f3f0ca9bc2cbf146556fcc69781"), false);
		this.title = bundle.getString(DecryptString.decryptString("be7c8b135b9b09752da8038e8d8e666e"));
		this.description = bundle.getString(DecryptString.decryptString("4e118fdd09ebb9e6f7fc2d27ca76c555"));
		this.content = bundle.getString(DecryptString.decryptString("4291497430e707e9a974a5a4fdc72cda"));
		this.notifyType = bundle.getString(DecryptString.decryptString("a91d09ddbbd3b45b8d311d206fd4ebf0"));
	}

	public void setFlagEnabled(boolean flagEnabled) {
		this.flagEnabled = flagEnabled;
	}

	/** The message's xml:lang. */
	public void setPayload(String language) {
		this.language = language;
	}

	/** The subject child's text. */
	public void setText(String subject) {
		this.subject = subject;
	}

	/**
	 * Clears any encoding left by an earlier setBodyWithAttribute, so a plain body never keeps a
	 * stale encoding.
	 */
	public void setBody(String body) {
		this.body = body;
		this.bodyEncoding = null;
	}

	/**
	 * Sets body and its encoding together; passing a null encoding has the same effect as setBody.
	 */
	public void setBodyWithAttribute(String body, String encoding) {
		this.body = body;
		this.bodyEncoding = encoding;
	}

	/** The thread child's text. */
	public void setRelatedText(String thread) {
		this.thread = thread;
	}

	public void setAckRequired(boolean ackRequired) {
		this.ackRequired = ackRequired;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPassThrough(boolean passThrough) {
		this.passThrough = passThrough;
	}

	public String getTopic() {
		return this.topic;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return this.title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return this.description;
	}

	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}

	public String getContent() {
		return this.content;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNotifyType() {
		return this.notifyType;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getClientId() {
		return this.clientId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * This is the only setter for categoryName. setCategory alone leaves an earlier name in place,
	 * and toBundle and toLogString will still emit it.
	 */
	public void setCategoryAndName(String category, String categoryName) {
		this.category = category;
		this.categoryName = categoryName;
	}

	@Override
	public Bundle toBundle() {
		// Starts from the BaseCommand bundle so this class's keys sit beside the shared ones.
		Bundle bundle = super.toBundle();
		// Two presence rules apply below. appId, categoryName, title, description, content and
		// notifyType are written only when non-empty. clientId, userAccount, category, alias and
		// topic are written whenever they are non-null, even as empty strings. For example, an
		// empty title is omitted and comes back as null from the Bundle constructor, while an
		// empty alias comes back as an empty string.
		if (!TextUtils.isEmpty(this.appId)) {
			bundle.putString(DecryptString.decryptString("e4ef5caa97455e42117b383cfe2e7cb6"), this.appId);
		}

		if (this.clientId != null) {
			bundle.putString(DecryptString.decryptString("90621086934d9fe20680a52e2e65fae3"), this.clientId);
		}

		if (this.userAccount != null) {
			bundle.putString(DecryptString.decryptString("6b051c05b7949c5bda618b81f0d04538"), this.userAccount);
		}

		if (this.category != null) {
			bundle.putString(DecryptString.decryptString("cf5a1551afc2280a18217a5b506b3baf"), this.category);
		}
		if (!TextUtils.isEmpty(this.categoryName)) {
			bundle.putString(DecryptString.decryptString("bd01f036f99c48ca4145a18e990a358c"), this.categoryName);
		}

		if (this.alias != null) {
			bundle.putString(DecryptString.decryptString("377039200f2b77069d3c31d7f917d7d2"), this.alias);
		}

		if (this.topic != null) {
			bundle.putString(DecryptString.decryptString("fd689c5f1c4b26ba0df98acc76aeca71"), this.topic);
		}
		
		if (this.ackRequired) {
			bundle.putBoolean(DecryptString.decryptString("79100d784d0641bac21013cca4f178a4"), true);
		}

		if (!TextUtils.isEmpty(this.title)) {
			bundle.putString(DecryptString.decryptString("be7c8b135b9b09752da8038e8d8e666e"), this.title);
		}

		if (!TextUtils.isEmpty(this.description)) {
			bundle.putString(DecryptString.decryptString("4e118fdd09ebb9e6f7fc2d27ca76c555"), this.description);
		}

		if (!TextUtils.isEmpty(this.content)) {
			bundle.putString(DecryptString.decryptString("4291497430e707e9a974a5a4fdc72cda"), this.content);
		}

		if (this.passThrough) {
			bundle.putBoolean(DecryptString.decryptString("566e8f3f0ca9bc2cbf146556fcc69781"), true);
		}

		if (!TextUtils.isEmpty(this.notifyType)) {
			bundle.putString(DecryptString.decryptString("a91d09ddbbd3b45b8d311d206fd4ebf0"), this.notifyType);
		}

		return bundle;
	}

	@Override
	public String toLogString() {
		// Builds the record in two parts. First comes a run of fixed prefix, value and fixed
		// suffix segments for each set header field, ending after the passThrough marker with a
		// fixed separator. Then come nested segments for userAccount, category and alias, any
		// nested command, the extra text and a closing fragment.
		StringBuilder builder = new StringBuilder();
		builder.append(DecryptString.decryptString("bda0f78dc76e9fe672c04b65199244da"));
		if (getPacketId() != null) {
			builder.append(DecryptString.decryptString("6ebc94687d715aca32445e78db8de3c1"));
			builder.append(getPacketId());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}
		if (this.clientId != null) {
			builder.append(DecryptString.decryptString("af873a1a071c8d5cb2de1d9d7b8e0a3d"));
			builder.append(this.getClientId());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}
		if (getChannelId() != null) {
			builder.append(DecryptString.decryptString("298f732cd152096cab296c5834ce547e"));
			builder.append(getChannelId());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}
		// to, from, sessionId, userAccount, category and alias go through CommandUtil.escape.
		// packetId, clientId, channelId, title, description, content, notifyType, topic, appId and
		// categoryName are appended as they are.
		if (getTo() != null) {
			builder.append(DecryptString.decryptString("c729f857824de7ef2871f784ad1835e5"));
			builder.append(CommandUtil.escape(getTo()));
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		// These text fields are skipped when empty as well as when null, unlike the id and address
		// fields above, which are checked only for null.
		if (!TextUtils.isEmpty(getTitle())) {
			builder.append(DecryptString.decryptString("553bb61a3b94614dd23613948d91958c"));
			builder.append(getTitle());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		if (!TextUtils.isEmpty(getDescription())) {
			builder.append(DecryptString.decryptString("bcaba174b23106eb7f3138b4e265c1e0"));
			builder.append(getDescription());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		if (!TextUtils.isEmpty(getContent())) {
			builder.append(DecryptString.decryptString("b6a3f76959a9feb4722837648aab4c3c"));
			builder.append(getContent());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		if (!TextUtils.isEmpty(getNotifyType())) {
			builder.append(DecryptString.decryptString("4217888714dd7c640cd98256c3328dab"));
			builder.append(getNotifyType());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		if (getFrom() != null) {
			builder.append(DecryptString.decryptString("d95130381821aa132c61a891b851129a"));
			builder.append(CommandUtil.escape(getFrom()));
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		if (getSessionId() != null) {
			builder.append(DecryptString.decryptString("8a1022639118e43f9b6c0831a69f61f8"));
			builder.append(CommandUtil.escape(getSessionId()));
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}

		// Each flag adds fixed text only when true and nothing otherwise.
		if (this.ackRequired) {
			builder.append(DecryptString.decryptString("ae7146dde66a5d758c01be31504ce15dcd681de431ae46b1553cfd74ed470ce3"));
		}

		if (!TextUtils.isEmpty(this.topic)) {
			builder.append(DecryptString.decryptString("a051d60e357c8477c54bcfe2f366b35f"));
			builder.append(getTopic());
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}
		if (!TextUtils.isEmpty(this.appId)) {
			builder.append(DecryptString.decryptString("f95f05563519717ec7b225bc9dc24b1d"));
			builder.append(this.appId);
			builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
		}
		if (this.passThrough) {
			builder.append(DecryptString.decryptString("c1f446e8b8ffcb9fcb6c956def23780f"));
		}
		builder.append(DecryptString.decryptString("093ead4bce76e6191dfe56d7474626cb"));

		if (this.userAccount != null) {
			builder.append(DecryptString.decryptString("ac3f608931ec1502e7a89ba1bcc321b9"));
			builder.append(CommandUtil.escape(this.userAccount));
			builder.append(DecryptString.decryptString("b28b381822e7567ad6054bcb3d215e63"));
		}
		// categoryName appears only inside the category segment, so it is left out of the record
		// when category is null, even if it is set.
		if (this.category != null) {
			builder.append(DecryptString.decryptString("ea0df355e473a6bebd730b3e645d1664"));
			if (!TextUtils.isEmpty(this.categoryName)) {
				builder.append(DecryptString.decryptString("5992e7348e6e1f1a13bbb10c81a5c15a"));
				builder.append(this.categoryName);
				builder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
			}
			builder.append(DecryptString.decryptString("093ead4bce76e6191dfe56d7474626cb"));
			builder.append(CommandUtil.escape(this.category));
			builder.append(DecryptString.decryptString("40596c8c6adc6661b48b630218577a92"));
		}
		if (this.alias != null) {
			builder.append(DecryptString.decryptString("1aaf08b7fb528bc4cea9801bb59f1795"));
			builder.append(CommandUtil.escape(this.alias));
			builder.append(DecryptString.decryptString("c93d8a9d010f191602a9c86e1a6029e1"));
		}
		// The nested command is described only when appId matches this fixed value, ignoring case.
		// A null appId never matches, and a null nested command adds nothing.
		String pkgName = this.appId;
		if (DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9").equalsIgnoreCase(pkgName)) {
			PushCommand3 message = getNestedCommand();
			if (message != null) {
				builder.append(message.describe());
			}
		}

		builder.append(getExtraText());
		builder.append(DecryptString.decryptString("43d89be239e6a9c9784f0409a67d0170"));
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null || getClass() != obj.getClass()) {
			return false;
		} else {
			PushCommand2 message = (PushCommand2) obj;
			// BaseCommand state must match first. After that only category, clientId, userAccount,
			// alias and appId are compared, each treating two nulls as equal, so two commands that
			// differ only in title or topic are equal.
			if (!super.equals(obj)) {
				return false;
			}
			if (this.category != null ? !this.category.equals(message.category) : message.category != null) {
				return false;
			} else if (this.clientId != null ? !this.clientId.equals(message.clientId) : message.clientId != null) {
				return false;
			} else if (this.userAccount != null ? !this.userAccount.equals(message.userAccount)
					: message.userAccount != null) {
				return false;
			} else if (this.alias != null ? !this.alias.equals(message.alias) : message.alias != null) {
				return false;
			} else {
				return this.appId != null ? this.appId.equals(message.appId) : message.appId == null;
			}
		}
	}

	@Override
	public int hashCode() {
		// Combines the same five fields in the order appId, category, alias, clientId,
		// userAccount, multiplying by 31 at each step and using 0 for null; int arithmetic wraps
		// on overflow. With only appId set, to a string whose hash is h, the result is h times 31
		// to the fourth. Equal commands share these five fields, so they share a hash.
		int hashCode = ((this.appId != null ? this.appId.hashCode() : 0) * 31)
				+ (this.category != null ? this.category.hashCode() : 0);
		int result = (hashCode * 31) + (this.alias != null ? this.alias.hashCode() : 0);
		int result2 = (result * 31) + (this.clientId != null ? this.clientId.hashCode() : 0);
		return (result2 * 31) + (this.userAccount != null ? this.userAccount.hashCode() : 0);
	}
}
