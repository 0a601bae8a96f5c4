package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlResponseParser {
    private XmlPullParser parser;

    /**
     * Errors while creating or configuring the parser are ignored.
     */
    XmlResponseParser() {
        try {
            this.parser = XmlPullParserFactory.newInstance().newPullParser();
            this.parser.setFeature(DecryptString.decryptString("d3cc9c489e3bbd40852a534de2a29beaf084a429ba1a221f626367b78e275f3e29c459a84e7fba97d91ce4583b4e7acd6a12898ca9ab1a8a07ff267e90bf096d"), true);
        } catch (XmlPullParserException e) {
        }
    }

    /**
     * The single parser is reset by every call, so calls must not overlap. Only the first event is
     * read, and type 2 is START_TAG. Three element names go to their own parsers and one name
     * throws NestedException. Every other case returns null.
     */
    BaseCommand parse(byte[] data, AbstractConnection connection) throws IOException, NestedException, XmlPullParserException {
        InputStream inputStream = new ByteArrayInputStream(data);
        // The reader decodes with the platform default charset.
        this.parser.setInput(new InputStreamReader(inputStream));
        this.parser.next();
        int type = this.parser.getEventType();
        String name = this.parser.getName();
        if (type == 2) {
            if (name.equals(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23"))) {
                return XmlMessageParser.parseIq(this.parser);
            } else if (name.equals(DecryptString.decryptString("ed464fdfca1ea9e3bcc3f17eda6717af"))) {
                return XmlMessageParser.parseMessage(this.parser, connection);
            } else if (name.equals(DecryptString.decryptString("aca9c037e675b7339346a559cacf331c"))) {
                return XmlMessageParser.parsePresence(this.parser);
            } else if (!this.parser.getName().equals(DecryptString.decryptString("3bc7a5f96dc0f62b4cc9dfd24b8857f2"))) {
                if (this.parser.getName().equals(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"))) {
                    throw new NestedException(XmlMessageParser.parseElement(this.parser));
                } else if (this.parser.getName().equals(DecryptString.decryptString("d40c806c2ae17e2e3b0cc6abceed0b58"))) {
                    this.parser.next();
                    this.parser.getName().equals(DecryptString.decryptString("7629ce012c2ad97dca363730ab0812b4"));
                } else {
                    this.parser.getName().equals(DecryptString.decryptString("4873f4ce5dad0ed884274aae38d85238"));
                }
            }
        }
        return null;
    }
}
