package app.push;

import android.os.Bundle;

/**
 * An extension element of a stanza: its name, namespace, attributes and text. getLabel gives it
 * as XML; a Bundle carries it between processes.
 */
public class MessageExtension implements NamedItem {
    private static final String KEY_NAME = "name";
    private static final String KEY_NAMESPACE = "ns";
    private static final String KEY_ATTR_NAMES = "attrNames";
    private static final String KEY_ATTR_VALUES = "attrValues";
    private static final String KEY_DATA = "data";

    private final String name;
    private final String namespace;
    private final String[] attrNames;
    private final String[] attrValues;
    private String data;

    /** attrNames and attrValues are parallel; either may be null for no attributes. */
    public MessageExtension(String name, String namespace, String[] attrNames, String[] attrValues) {
        this.name = name;
        this.namespace = namespace;
        this.attrNames = attrNames == null ? new String[0] : attrNames;
        this.attrValues = attrValues == null ? new String[0] : attrValues;
    }

    /** Null when the bundle names no element. */
    public static MessageExtension fromBundle(Bundle bundle) {
        String name = bundle.getString(KEY_NAME);
        if (name == null) {
            return null;
        }
        MessageExtension extension = new MessageExtension(name, bundle.getString(KEY_NAMESPACE),
                bundle.getStringArray(KEY_ATTR_NAMES), bundle.getStringArray(KEY_ATTR_VALUES));
        extension.setData(bundle.getString(KEY_DATA));
        return extension;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_NAMESPACE, namespace);
        bundle.putStringArray(KEY_ATTR_NAMES, attrNames);
        bundle.putStringArray(KEY_ATTR_VALUES, attrValues);
        bundle.putString(KEY_DATA, data);
        return bundle;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("<").append(name);
        if (namespace != null) {
            builder.append(" xmlns=\"").append(CommandUtil.escape(namespace)).append('"');
        }
        for (int i = 0; i < attrNames.length && i < attrValues.length; i++) {
            builder.append(' ').append(attrNames[i]).append("=\"").append(CommandUtil.escape(attrValues[i])).append('"');
        }
        if (data == null) {
            return builder.append("/>").toString();
        }
        return builder.append('>').append(CommandUtil.escape(data)).append("</").append(name).append('>').toString();
    }
}
