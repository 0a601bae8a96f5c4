package app.push;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A provider that parses an extension element of a stanza (ServiceRegistry keeps one per element
 * name and namespace).
 */
public interface ClassService {
    MessageExtension c(XmlPullParser parser) throws IOException, XmlPullParserException;
}
