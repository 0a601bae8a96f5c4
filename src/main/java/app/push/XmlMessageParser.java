/*
 * Turns XMPP-style stanzas read from an XmlPullParser into push command objects: parseMessage
 * handles message stanzas, parseIq handles IQ stanzas and parsePresence handles presence stanzas.
 * Each one copies root attributes onto its result and then walks child elements until a closing
 * tag with a fixed name. Child elements go to parseExtensionBlock, to readText or nextText for
 * plain text, or to parseExtension, which hands the element to a provider found in
 * ServiceRegistry. An encrypted IQ payload is decrypted with Rc4Cipher using a key from a
 * ClientChannels channel and parsed again through the static sParser that setInput fills. Because
 * the root attributes are read first, callers must position the parser on the stanza's start tag
 * before calling.
 */
package app.push;

import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.ClientChannels;
import com.xiaomi.push.service.Rc4Cipher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Every method is static, and the only state held between calls is sParser.
 */
public class XmlMessageParser {

    /**
     * Shared parser that setInput creates on first use and refills for each decrypted IQ payload;
     * every decrypted payload goes through this one instance, so each setInput call replaces the
     * input it held before.
     */
    private static XmlPullParser sParser;

    /**
     * Returns the text content of the XML parser as a String.
     *
     * @param parser the XMLPullParser
     * @return the String value of the next text content
     * @throws IOException            if an error occurs while reading the text
     * @throws XmlPullParserException if an error occurs while parsing the XML
     */
    private static String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Depth of the start tag the caller is positioned on; its matching END_TAG reports the
        // same depth while END_TAGs of nested children report a deeper one, so the loop stops only
        // at the element's own closing tag.
        int depth = parser.getDepth();

        String content = "";
        while (true) {
            if (parser.next() == XmlPullParser.END_TAG
                    && parser.getDepth() == depth) {
                break;
            }
            // Each event up to the closing tag contributes parser.getText(); for an element whose
            // only content is the text ab, one TEXT event adds ab, the next event is the closing
            // tag, and ab is returned.
            content += parser.getText();
        }
        return content;
    }

    /**
     * Looks up the registered extension provider and lets it parse the
     * current element. Returns null if no such provider is registered.
     *
     * @param tagName   the xml tag name
     * @param namespace the xml namespace
     * @param parser    the XMPP document
     * @return the MessageExtension, parsed by the provider
     * @throws IOException            if an error occurs while parsing by a provider
     * @throws XmlPullParserException if an error occurs while parsing by a
     *                                provider
     */
    public static MessageExtension parseExtension(String tagName,
                                                  String namespace, XmlPullParser parser) throws IOException, XmlPullParserException {
        MessageExtension packetExtension = null;
        ServiceRegistry registry = ServiceRegistry.getInstance();
        // The lookup uses two fixed keys from DecryptString rather than tagName or namespace, so
        // every element passed here is offered to the same registered provider.
        Object extProvider = registry.get(DecryptString.decryptString("51417a028a1b48304d62ecfc099ff865"),
                DecryptString.decryptString("86b447bf4e4d81597a24bd6c4fdf253a"));
        // Only a provider that is a ClassService is used. Otherwise the result is null, and callers pass
        // that null to addExtension.
        if (extProvider != null && extProvider instanceof ClassService) {
            packetExtension = ((ClassService) extProvider).c(parser);
        }
        return packetExtension;
    }

    /**
     * Parses a Message from the XMPP document and returns a PushCommand.
     * If the message carries no extension and its mode is DEFAULT or ALWAYS,
     * a reply is sent over the connection and null is returned.
     *
     * @return a PushCommand, or null
     * @throws IOException            if an error occurs while parsing the packet
     * @throws NestedException        if the packet cannot be parsed
     * @throws XmlPullParserException if an error occurs while parsing by a provider
     */
    public static PushCommand parseMessage(XmlPullParser parser, AbstractConnection xmf) throws IOException, NestedException, XmlPullParserException {
        // pushCommand stays null until a non-block child element appears, and that null later
        // decides between sending a reply and building a placeholder command.
        PushCommand pushCommand = null;
        PushCommand3 extensionBlock = null;
        boolean retined = false;
        String MessageChannel = parser.getAttributeValue("", DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"));
        String MessageChannel2 = parser.getAttributeValue("", DecryptString.decryptString("1ba76832ba8a039115875d891671e85d"));
        String Messageversion = parser.getAttributeValue("", DecryptString.decryptString("6240499a89a56e2c4229ce31f6e2e057"));
        String MessageAccount = parser.getAttributeValue("", DecryptString.decryptString("ff32d48eac768467360d957ccef5af7a"));
        PushCommand.PushMode fromString = PushCommand.PushMode.fromString(parser.getAttributeValue("", DecryptString.decryptString("dda34a27368738cd7d09a95358021e91")));
        // Every root attribute is copied by name, including those already read into the locals
        // above, and the map is attached to the result as extras at the end.
        HashMap<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attributeName = parser.getAttributeName(i);
            hashMap.put(attributeName, parser.getAttributeValue("", attributeName));
        }
        while (!retined) {
            int eventType = parser.next();
            // Event 2 is XmlPullParser.START_TAG and event 3 is END_TAG.
            if (eventType == 2) {
                String name = parser.getName();
                String namespace = parser.getNamespace();
                // A child with the block name is parsed by parseExtensionBlock; any other child
                // creates a fresh PushCommand holding only that child's extension, replacing any
                // command built for an earlier child.
                if (name.equals(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"))) {
                    extensionBlock = parseExtensionBlock(parser);
                } else {
                    pushCommand = new PushCommand();
                    pushCommand.addExtension(parseExtension(name, namespace,
                            parser));
                }
            } else if ((eventType == 3) && parser.getName().equals(DecryptString.decryptString("ed464fdfca1ea9e3bcc3f17eda6717af"))) {
                retined = true;
            }
        }

        if (pushCommand == null) {
            // With no non-block child, DEFAULT and ALWAYS modes get a NullTitleInfo sent back over
            // xmf with mode ONCE and a KIND_F block, and the caller receives null; any other mode
            // falls through to a NullTokenProvider that is filled in like a normal command.
            if (PushCommand.PushMode.DEFAULT == fromString || PushCommand.PushMode.ALWAYS == fromString) {
                // The reply goes back with the two addresses swapped.
                NullTitleInfo nullTitleInfo = new NullTitleInfo();
                nullTitleInfo.setId(MessageChannel);
                nullTitleInfo.setChannel(Messageversion);
                nullTitleInfo.setVersion(MessageChannel2);
                nullTitleInfo.setMode(PushCommand.PushMode.ONCE);
                nullTitleInfo.setAccount(MessageAccount);
                nullTitleInfo.setBlock(new PushCommand3(PushCommand3.Type.KIND_F));
                xmf.sendMessage(nullTitleInfo);
                Logger2.logErrorMessage(DecryptString.decryptString("4f7395b9ef060b6e0bbb497c12ef39d84f41d7c90825fd567c1f5fb09c783a0b027c1b47b46aca20f45bfa3f71120766"));
                return null;
            } else {
                pushCommand =new NullTokenProvider();
            }
        }

        // The same root attributes and the block parsed above are copied onto whichever command
        // was chosen; setBlock receives null when no block child was seen.
        pushCommand.setId(MessageChannel);
        pushCommand.setChannel(MessageChannel2);
        pushCommand.setAccount(MessageAccount);
        pushCommand.setVersion(Messageversion);
        pushCommand.setMode(fromString);
        pushCommand.setBlock(extensionBlock);
        pushCommand.addExtras(hashMap);
        return pushCommand;
    }

    /**
     * Parses a IQ from the XMPP document and returns a BaseCommand. An
     * encrypted IQ is decrypted with the connection's key and parsed again.
     *
     * @return a BaseCommand
     * @throws IOException            if an error occurs while parsing the packet
     * @throws NestedException        if no connection is found or the payload is malformed
     * @throws XmlPullParserException if an error occurs while parsing by a provider
     */
    public static BaseCommand parseIq(XmlPullParser paramString)
            throws IOException, NestedException, XmlPullParserException {
        // str names an attribute and is reused below as the required name of the payload child
        // element and as the element name of the extension that wraps a pass-through payload.
        String str = DecryptString.decryptString("4a22df575467c77a41c7e924864a55c4");
        // bool1 picks the branch: only when that attribute equals the fixed value is the stanza
        // treated as a single payload element; otherwise it is parsed field by field in the else
        // branch.
        boolean bool1 = DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb").equals(paramString.getAttributeValue("", str));
        if (bool1) {
            String str1 = paramString.getAttributeValue("", DecryptString.decryptString("ff32d48eac768467360d957ccef5af7a"));
            String str2 = paramString.getAttributeValue("", DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"));
            String str3 = paramString.getAttributeValue("", DecryptString.decryptString("6240499a89a56e2c4229ce31f6e2e057"));
            String str4 = paramString.getAttributeValue("", DecryptString.decryptString("1ba76832ba8a039115875d891671e85d"));
            String str5 = paramString.getAttributeValue("", DecryptString.decryptString("dda34a27368738cd7d09a95358021e91"));
            // The channel is looked up by account plus the channel attribute, then by account plus
            // the version attribute; without a channel there is no key, so the stanza is rejected.
            ClientChannels.Channel connection = ClientChannels.getInstance().getChannel(str1, str4);
            if (connection == null)
                connection = ClientChannels.getInstance().getChannel(str1, str3);
            if (connection == null)
                throw new NestedException(DecryptString.decryptString("3509983e261f25c9dc60ccfa9a31a4c104bf1a455710ef656f1131cfd51760b2bac2a2df7a8f2825388951f97f7ca8bfbd15bd1d378939c77071092d812b46a6"));
            String XmPush = DecryptString.decryptString("3596ec000005e401d92eb3c848775e934ab5ddd565704e90e0bb2a100d0516e40a4db03bc571516fb93af8172bc444db235fd1e1db5199fffdcb91a58499ccc8");
            boolean bool = false;
            BaseCommand nestedCommand = null;
            while (!bool) {
                int i = paramString.next();
                if (i == 2) {
                    if (!str.equals(paramString.getName()))
                        throw new NestedException(XmPush);
                    // Event 4 is TEXT: the payload child must start directly with text, otherwise
                    // the stanza is rejected with XmPush as the message.
                    if (paramString.next() != 4)
                        throw new NestedException(XmPush);
                    String json = paramString.getText();
                    // Accounts equal to either of the two fixed values get the text passed through
                    // without decryption; all other accounts are decrypted.
                    if (!DecryptString.decryptString("77b08dfd060167df6ce773629c4d32ff").equals(str1) && !DecryptString.decryptString("daf940c32fe72865d89c553db2b92407").equals(str1)) {
                        // The key comes from the connection's field securityKey together with this
                        // stanza's id. The decrypted bytes are loaded into the shared sParser, which is
                        // moved onto the root start tag before the recursive parseIq call reads
                        // it.
                        byte[] arrayOfByte = Rc4Cipher.decipherBase64(Rc4Cipher.deriveKey(connection.securityKey, str2), json);
                        setInput(arrayOfByte);
                        sParser.next();
                        nestedCommand = parseIq(sParser);
                        // continue keeps reading the outer stanza until its closing tag, so
                        // nestedCommand is returned only after that tag is reached.
                        continue;
                    }
                    // For the two pass-through accounts the raw text is wrapped in a
                    // MessageExtension on an ack-required PushCommand2 and returned at once,
                    // leaving the parser inside the stanza.
                    PushCommand2 payloadCodec = new PushCommand2();
                    payloadCodec.setAccount(str1);
                    payloadCodec.setAckRequired(true);
                    payloadCodec.setVersion(str3);
                    payloadCodec.setChannel(str4);
                    payloadCodec.setId(str2);
                    payloadCodec.setAppId(str5);
                    MessageExtension extraException = new MessageExtension(str, null, null, null);
                    extraException.setData(json);
                    payloadCodec.addExtension(extraException);
                    return payloadCodec;
                }
                if (i == 3) {
                    // Other END_TAGs, such as the one closing the payload child, are skipped; only
                    // this name ends the loop.
                    if (!paramString.getName().equals(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23")))
                        continue;
                    bool = true;
                }
            }
            // Reaching the closing tag without a decrypted result, for example a stanza with no
            // child element, is reported as a NestedException.
            if (nestedCommand == null)
                throw new NestedException(XmPush);
            return nestedCommand;
        } else {
            PushCommand2 pushCommand2 = new PushCommand2();
            String id = paramString.getAttributeValue("", DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"));
            // A missing id attribute is replaced by a fixed default id.
            pushCommand2.setId(id == null
                    ? DecryptString.decryptString("aa9ff45a1fb263dfac9b095907fc69a5cd2574fa6a90388cabce98e41a382232")
                    : id);
            pushCommand2.setChannel(paramString.getAttributeValue("", DecryptString.decryptString("1ba76832ba8a039115875d891671e85d")));
            pushCommand2.setVersion(paramString.getAttributeValue("", DecryptString.decryptString("6240499a89a56e2c4229ce31f6e2e057")));
            pushCommand2.setAccount(paramString.getAttributeValue("", DecryptString.decryptString("ff32d48eac768467360d957ccef5af7a")));
            pushCommand2.setTopic(paramString.getAttributeValue("", DecryptString.decryptString("fc3ae65139355b84e25e9becb21478cd")));
            String str2 = null;
            String str1 = null;
            try {
                // str2 keeps a raw attribute value that is used only later for setFlagEnabled;
                // each optional attribute read sits in its own try, so a failure in one leaves the
                // others and the rest of the parse unaffected.
                str2 = paramString.getAttributeValue("", DecryptString.decryptString("ab551188d54bba5514d0a5c37f673419"));
            } catch (Exception exception) {
            }

            try {
                str1 = paramString.getAttributeValue("", DecryptString.decryptString("b430648b80a7a67199fc8be53c4524c2"));
                // Empty or missing values skip the setter entirely, here for the title and
                // likewise for description, content and notify type below.
                if (!TextUtils.isEmpty(str1)) {
                    pushCommand2.setTitle(str1);
                }
            } catch (Exception exception) {
            }
            try {
                str1 = paramString.getAttributeValue("", DecryptString.decryptString("e40141ec83ae4441977298dca96f0f79"));
                if (!TextUtils.isEmpty(str1)) {
                    pushCommand2.setDescription(str1);
                }
            } catch (Exception exception) {
            }
            try {
                str1 = paramString.getAttributeValue("", DecryptString.decryptString("feabddfb76f38eb9c03c05cbacb39bba"));
                if (!TextUtils.isEmpty(str1))
                    pushCommand2.setContent(str1);
            } catch (Exception exception) {
            }

            try {
                str1 = paramString.getAttributeValue("", DecryptString.decryptString("3fdfa6a8ceb082bfe280788c0afc377d"));
                if (!TextUtils.isEmpty(str1))
                    pushCommand2.setNotifyType(str1);
            } catch (Exception exception) {
            }
            // The flag is true only when that attribute is present and matches the fixed value
            // ignoring case; an absent or empty value gives false.
            pushCommand2.setFlagEnabled(!TextUtils.isEmpty(str2)
                    && str2.equalsIgnoreCase(DecryptString.decryptString("a3ba725c0c06d8d2100deeeb07be4ecf")));
            pushCommand2.setAppId(paramString.getAttributeValue("", DecryptString.decryptString("dda34a27368738cd7d09a95358021e91")));
            // findXmlLang reads a root attribute as the payload; a null or whitespace-only value
            // leaves the payload unset and is logged through BaseCommand.logMissingPayload.
            str2 = findXmlLang(paramString);
            if (str2 != null && !"".equals(str2.trim())) {
                pushCommand2.setPayload(str2);
            } else {
                BaseCommand.logMissingPayload();
            }
            boolean done = false;
            String relatedText = null;
            while (!done) {
                int eventType = paramString.next();
                if (eventType == XmlPullParser.START_TAG) {
                    String name = paramString.getName();
                    String namespace = paramString.getNamespace();
                    // An empty namespace is replaced by a fixed default before it reaches
                    // parseExtension.
                    if (TextUtils.isEmpty(namespace)) {
                        namespace = DecryptString.decryptString("e62f83dac119647f256160bd157f9ff0");
                    }
                    if (name.equals(DecryptString.decryptString("2bd28cfdb77711bcb66817068cb741f3"))) {
                        // The return value is discarded here; readText then collects the element's
                        // text up to its own closing tag.
                        findXmlLang(paramString);
                        pushCommand2.setText(readText(paramString));
                    } else if (name.equals(DecryptString.decryptString("2c440da444df5d15ffea2f3876b6015f"))) {
                        String attribute = paramString.getAttributeValue("", DecryptString.decryptString("22c3e1d704e940024c60317333483f91"));
                        String content = readText(paramString);
                        // The body element's optional attribute, when non-empty, is stored with
                        // the content through setBodyWithAttribute; otherwise the plain setter is
                        // used.
                        if (!TextUtils.isEmpty(attribute)) {
                            pushCommand2.setBodyWithAttribute(content, attribute);
                        } else {
                            pushCommand2.setBody(content);
                        }
                    } else if (name.equals(DecryptString.decryptString("4efa8431cf4b8ad1b8fa62c5a7a1f512"))) {
                        // Only the first occurrence is kept.
                        if (relatedText == null) {
                            relatedText = paramString.nextText();
                        }
                    } else if (name.equals(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"))) {
                        pushCommand2.setBlock(parseExtensionBlock(paramString));
                    } else {
                        pushCommand2.addExtension(parseExtension(name, namespace, paramString));
                    }
                } else if (eventType == XmlPullParser.END_TAG
                        && paramString.getName().equals(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23"))) {
                    done = true;
                }
            }
            // relatedText is null when no such child appeared.
            pushCommand2.setRelatedText(relatedText);
            return pushCommand2;
        }
    }

    /**
     * Parses a presence from the XMPP document and returns a Presence.
     *
     * @return a Presence packet.
     */
    public static Presence parsePresence(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Missing, empty or unrecognised type values all leave DEFAULT; valueOf needs the exact
        // constant name, so a value that differs only in case counts as unrecognised.
        Presence.PresenceType type = Presence.PresenceType.DEFAULT;

        String typeString = parser.getAttributeValue("", DecryptString.decryptString("dda34a27368738cd7d09a95358021e91"));
        if (typeString != null && !typeString.equals("")) {
            try {
                type = Presence.PresenceType.valueOf(typeString);
            } catch (IllegalArgumentException iae) {
                System.err.println(DecryptString.decryptString("2d41bd28a5cfcfe129c86db2ac4ca7c7fc139a7c26a582860b907bd31d58b9c7") + typeString);
            }
        }
        Presence presencePacket = new Presence(type);
        presencePacket.setChannel(parser.getAttributeValue("", DecryptString.decryptString("1ba76832ba8a039115875d891671e85d")));
        presencePacket.setVersion(parser.getAttributeValue("", DecryptString.decryptString("6240499a89a56e2c4229ce31f6e2e057")));
        presencePacket.setAccount(parser.getAttributeValue("", DecryptString.decryptString("ff32d48eac768467360d957ccef5af7a")));
        String id = parser.getAttributeValue("", DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"));
        // Same fallback id as in the plain branch of parseIq.
        if (id == null) {
            id = DecryptString.decryptString("aa9ff45a1fb263dfac9b095907fc69a5cd2574fa6a90388cabce98e41a382232");
        }
        presencePacket.setId(id);

        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String namespace = parser.getNamespace();

                if (name.equals(DecryptString.decryptString("3fdfa6a8ceb082bfe280788c0afc377d"))) {
                    presencePacket.setStatus(parser.nextText());
                } else if (name.equals(DecryptString.decryptString("6ebe2c408d9aed4ec5d149bc51f2662d"))) {
                    // NumberFormatException is a subclass of IllegalArgumentException and is
                    // caught first, so a non-numeric priority leaves the priority unchanged, while
                    // any other IllegalArgumentException, which here can come only from
                    // setPriority, resets it to 0.
                    try {
                        presencePacket.setPriority(Integer.parseInt(parser
                                .nextText()));
                    } catch (NumberFormatException nfe) {
                    } catch (IllegalArgumentException iae) {
                        presencePacket.setPriority(0);
                    }
                } else if (name.equals(DecryptString.decryptString("b9185273313cefbbe455f6b0943a0629"))) {
                    String modeText = parser.nextText();
                    try {
                        // valueOf needs the exact constant name, so any other text lands in the
                        // catch and the mode is left unchanged.
                        presencePacket.setMode(Presence.PresenceMode
                                .valueOf(modeText));
                    } catch (IllegalArgumentException iae) {
                        // This is a XMF protocol compliance failure. Log the
                        // error and ignore the mode update.
                        System.err.println(DecryptString.decryptString("2d41bd28a5cfcfe129c86db2ac4ca7c7377e10b21ff83ee7185ce7dcb6f2f6d8")
                                + modeText);
                    }
                } else if (name.equals(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"))) {
                    presencePacket.setBlock(parseExtensionBlock(parser));
                } else {
                    presencePacket.addExtension(parseExtension(name, namespace, parser));
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Only an END_TAG with this name ends the loop, so closing tags of children are
                // passed over.
                if (parser.getName().equals(DecryptString.decryptString("aca9c037e675b7339346a559cacf331c"))) {
                    done = true;
                }
            }
        }

        return presencePacket;
    }


    /**
     * @param parser the XMPP parser
     * @return the parsed Element value
     * @throws IOException            if an error occurs reading from the parser
     * @throws XmlPullParserException if an error occurs parsing the XML
     */
    public static LabeledValue parseElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Each START_TAG replaces labeledValue, so the result names the last element that started
        // before the block's closing tag, or is null when the block has no child element.
        LabeledValue labeledValue = null;
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                labeledValue = new LabeledValue(parser.getName());
            } else if ((eventType == XmlPullParser.END_TAG) && parser.getName().equals(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"))) {
                done = true;
            }
        }
        return labeledValue;
    }

    /**
     * Parses a block element with its attributes, text and nested extensions.
     *
     * @param parser the XMPP parser
     * @return the parsed PushCommand3 value
     * @throws IOException            if an error occurs reading from the parser
     * @throws XmlPullParserException if an error occurs parsing the XML
     */
    public static PushCommand3 parseExtensionBlock(XmlPullParser parser) throws IOException, XmlPullParserException {

        List<MessageExtension> arrayList = new ArrayList<>();
        // typeValue starts from a fixed default and is passed to Integer.parseInt at the end, so
        // an attribute value that is not a decimal integer makes this method throw
        // NumberFormatException.
        String typeValue = DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f");
        String str3 = null;
        String str7 = null;
        // Attributes are matched by name at each index and then re-read by name; a missing
        // attribute leaves the default for the type and null for the other two.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (parser.getAttributeName(i).equals(DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25")))
                typeValue = parser.getAttributeValue("", DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"));
            if (parser.getAttributeName(i).equals(DecryptString.decryptString("dda34a27368738cd7d09a95358021e91")))
                str7 = parser.getAttributeValue("", DecryptString.decryptString("dda34a27368738cd7d09a95358021e91"));
            if (parser.getAttributeName(i).equals(DecryptString.decryptString("7043f9b157673a8ee330bc33b9000509")))
                str3 = parser.getAttributeValue("", DecryptString.decryptString("7043f9b157673a8ee330bc33b9000509"));
        }
        boolean bool3 = false;
        String str6 = null;
        String str2 = null;
        while (!bool3) {
            int i = parser.next();
            if (i == XmlPullParser.START_TAG) {
                // A child with this name supplies the block's text through nextText, which moves
                // the parser to that child's closing tag.
                if (parser.getName().equals(DecryptString.decryptString("79c5465ced7a7da8ac7f8d5d03f08e00"))) {
                    str6 = parser.nextText();
                    continue;
                }
                String str1_ = parser.getName();
                String str4 = parser.getNamespace();
                // A child in this fixed namespace contributes only its element name to str2; its
                // content is not consumed here, so the loop continues into it, and a later such
                // child replaces the earlier name.
                if (DecryptString.decryptString("6e41360cc59dbb6b780902208b8aecc5af6288a312c29a16e5c5174682ef74ba162981b674b45f1f0af34f59d87954ea").equals(str4)) {
                    str2 = str1_;
                    continue;
                }
                // Every other child goes to parseExtension, and a null result from it is still
                // added to the list.
                arrayList.add(parseExtension(str1_, str4, parser));
                continue;
            }
            if (i == XmlPullParser.END_TAG) {
                if (parser.getName().equals(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9")))
                    bool3 = true;
                continue;
            }
            // Any TEXT event this loop sees, including one inside the namespaced child above, also
            // overwrites str6, so the last text read before the closing tag wins.
            if (i == XmlPullParser.TEXT)
                str6 = parser.getText();
        }
        // Without that attribute a fixed default is used as the second constructor argument.
        String str5 = str7 == null ? DecryptString.decryptString("9ab84f857aee2001502721dcafe7565a") : str7;
        return new PushCommand3(Integer.parseInt(typeValue), str5, str3, str2, str6, arrayList);
    }

    private static void setInput(byte[] paramArrayOfByte) throws XmlPullParserException {
        // The parser is built once with a feature switched on and kept in sParser; later calls
        // reuse it and only swap its input.
        if (sParser == null)
            try {
                sParser = XmlPullParserFactory.newInstance().newPullParser();
                sParser.setFeature(DecryptString.decryptString("d3cc9c489e3bbd40852a534de2a29beaf084a429ba1a221f626367b78e275f3e29c459a84e7fba97d91ce4583b4e7acd6a12898ca9ab1a8a07ff267e90bf096d"), true);
            } catch (XmlPullParserException xmlPullParserException) {
                xmlPullParserException.printStackTrace();
            }
        // The bytes are read through InputStreamReader with the platform default charset, and the
        // parser starts before the document, so a caller must call next() to reach the root start
        // tag before reading attributes.
        sParser.setInput(new InputStreamReader(new ByteArrayInputStream(paramArrayOfByte)));
    }

    private static String findXmlLang(XmlPullParser paramPullParser) {
        // Attributes are scanned in order and the first match wins: an attribute with the first
        // fixed name matches on its name alone, and one with the second fixed name matches only
        // when its prefix equals the third fixed value; null is returned when nothing matches.
        for (int i = 0; i < paramPullParser.getAttributeCount(); i++) {
            String str = paramPullParser.getAttributeName(i);
            if (!DecryptString.decryptString("7f835045ba2cf50c86de2a84a2a73f7d").equals(str)) {
                if (!DecryptString.decryptString("d82aaab807c6efaa726e2ee884f9b2e7").equals(str) || !DecryptString.decryptString("285ac51460fa627e0f741eab395f3314").equals(paramPullParser.getAttributePrefix(i)))
                    continue;
                return paramPullParser.getAttributeValue(i);
            }
            return paramPullParser.getAttributeValue(i);
        }
        return null;
    }

}
