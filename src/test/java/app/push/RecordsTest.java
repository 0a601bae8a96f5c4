package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

/** The push client's records, messages and packets as their own public entries build and read them. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private static byte[] write(RecordBase<?, ?> record) throws PushProtocolException {
        return new MessageSerializer(new WriterOptions()).serialize(record);
    }

    private static <T extends RecordBase<?, ?>> T read(T fresh, byte[] bytes) throws PushProtocolException {
        new Deserializer(new ReaderOptions(true, true, bytes.length)).deserialize(fresh, bytes);
        return fresh;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void assertRoundTrip(RecordBase record) throws Exception {
        RecordBase copy = read(record.getClass().newInstance(), write(record));
        assertEquals(record, copy);
        assertEquals(0, record.compareTo(copy));
    }

    private static Receipt receipt(long timestamp, String label) {
        return new Receipt().setTimestamp(timestamp).setLabel(label).setStatus(PushConfig.PAGE_DURATION);
    }

    private static Book book() {
        Book book = new Book().setTitle("t").setAuthor("a").setPages(12).setReviewed(true).setGenre("g");
        book.putMetadata("k", "v");
        return book;
    }

    @Test
    public void eachRecordRoundTripsToAnEqualValue() throws Exception {
        // BatchPayload2, MessageBatch and MessageBundle read and write their lists with the list
        // calls (they called the map ones), so their items come back.
        assertRoundTrip(new BatchPayload2().setItems(new ArrayList<>(Arrays.asList(receipt(1, "a"), receipt(2, "b")))));
        MessageBatch batch = new MessageBatch();
        batch.addMessage(book());
        assertRoundTrip(batch);
        SubItem item = new SubItem().setState(3).setHost("h").setTimestamp(9).setCode((byte) 4);
        assertRoundTrip(new MessageBundle("pkg", new ArrayList<>(Arrays.asList(item))).setAlias("al"));
        assertRoundTrip(book());
        assertRoundTrip(receipt(5, "page"));
        ClientRequest request = new ClientRequest().setPackageName("p").setChannel("c").setToken("t").setCategory("x");
        request.addTag("one");
        request.header = new TrackingRecord();
        assertRoundTrip(request);
        ContentItem content = new ContentItem().setTitle("t").setUrl("u").setSummary("s").setAuthor("a");
        content.location = new TrackingRecord();
        assertRoundTrip(content);
        PushMessage4 message4 = new PushMessage4();
        message4.items = new ArrayList<>(Arrays.asList(new DataRecord()));
        message4.count = 2;
        message4.setCountSet(true);
        assertRoundTrip(message4);
        PushMessage5 message5 = new PushMessage5();
        message5.title = "t";
        message5.timestamp = 3;
        message5.setTimestampSet(true);
        message5.putExtra("e", "1");
        message5.putHeader("h", "2");
        assertRoundTrip(message5);
        PushPayload payload = new PushPayload().setTitle("t").setCategory("c").setBody("b").setMsgType(2);
        payload.messageId = "m";
        payload.target = new TrackingRecord();
        assertRoundTrip(payload);
        Shipment shipment = new Shipment();
        shipment.trackingId = "id";
        shipment.recipient = "r";
        shipment.region = "north";
        shipment.weight = 7;
        shipment.markWeightSet(true);
        shipment.origin = new TrackingRecord();
        assertRoundTrip(shipment);
        ThriftRecord thrift = new ThriftRecord();
        thrift.topic = "topic";
        thrift.description = "d";
        thrift.createTime = 11;
        thrift.setCreateTimeIsSet(true);
        thrift.labels = new ArrayList<>(Arrays.asList("l1", "l2"));
        thrift.target = new TrackingRecord();
        assertRoundTrip(thrift);
        TraceRecord trace = new TraceRecord().setKey("k").setValue("v").setTimestamp(13).setPort((short) 80);
        trace.meta = new PayloadRecord();
        assertRoundTrip(trace);
        TrackingEvent event = new TrackingEvent();
        event.url = "u";
        event.device = new TrackingRecord();
        assertRoundTrip(event);
    }

    @Test
    public void requiredFieldsAndOrderAreCheckedAsWritten() throws Exception {
        try {
            write(new Receipt().setTimestamp(1).setStatus(PushConfig.PAGE_DURATION));
            fail("a receipt without a label is written");
        } catch (CodecException expected) {
        }
        try {
            read(new Shipment(), write(new TrackingRecord()));
            fail("a shipment without a weight is read");
        } catch (CodecException expected) {
        }
        // An unset field sorts before a set one, then values decide.
        assertTrue(receipt(1, "a").compareTo(receipt(2, "a")) < 0);
        assertTrue(new Book().compareTo(new Book().setTitle("t")) < 0);
    }

    @Test
    public void unknownFieldsAreSkippedAndLengthsBounded() throws Exception {
        // A struct that knows none of a book's fields (strings, i64, bool, map) passes over all.
        byte[] bytes = write(book());
        read(new TrackingRecord(), bytes);
        try {
            new Deserializer(new ReaderOptions(true, true, 0)).deserialize(new Book(), bytes);
            fail("a string longer than the limit is read");
        } catch (PushProtocolException expected) {
        }
        try {
            read(new Book(), Arrays.copyOf(bytes, bytes.length - 3));
            fail("truncated data is read");
        } catch (PushProtocolException expected) {
        }
    }

    @Test
    public void protoMessagesRoundTrip() {
        ProtoMessage[] messages = {
                new ConfigMessage().setEnabled(true).setName("n").setToken("").setExtra("x"),
                new DataMessage2().setCode(-5).setName("d"),
                new LevelMessage().setLevel(ByteString.copyFromUtf8("lvl")),
                new PayloadMessage().setType(ByteString.copyFrom(new byte[]{1, 2})).setSubMessage(new PushMessageProto().setMessageId(7).addItem("a")),
                new PushEnvelope().setName("hs").setExtra(new PushMessageProto().setFlag(true).addItem("b").addItem("c")),
                new PushMessage3().setId("i").setTimestamp(1L << 40).setFlag(true).setCode(3),
                new PushRequest().setTitle("t").setTargetId("g").setSignature("s"),
        };
        for (ProtoMessage message : messages) {
            byte[] bytes = message.toByteArray();
            ProtoMessage copy;
            try {
                copy = message.getClass().newInstance().mergeFrom(bytes);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            assertArrayEquals(message.getClass().getSimpleName(), bytes, copy.toByteArray());
        }
        PushEnvelope envelope = PushEnvelope.parseFrom(messages[4].toByteArray());
        assertEquals("hs", envelope.getName());
        assertEquals(Arrays.asList("b", "c"), envelope.getExtra().getItems());
        assertEquals(-5, DataMessage2.parseFrom(messages[1].toByteArray()).getCode());
        // A field of another message is unknown here and skipped.
        assertEquals("g", ConfigMessage.parseFrom(new PushRequest().setTargetId("g").setDescription("z").toByteArray()).getExtra());
        try {
            ConfigMessage.parseFrom(Arrays.copyOf(messages[0].toByteArray(), 4));
            fail("a cut message is parsed");
        } catch (UncheckedIOException expected) {
        }
    }

    private static final String ID_SEP = "60226b02e5915bb32d5ac0700849bfdb";
    private static final String RESOURCE_SEP = "129cb37e3427aa47cb526c4a2265d382";

    @Test
    public void pushPacketIsBuiltAndReadBack() throws Exception {
        PushPacket packet = new PushPacket();
        packet.setCode(5);
        packet.setAction("act", "desc");
        packet.setFullId(42L, "user", "res");
        packet.setTargetId("p1");
        packet.setSequence(9);
        packet.setPayload("hello".getBytes(), null);
        ByteBuffer buffer = packet.encode(null);
        buffer.flip();
        PushPacket copy = PushPacket.parse(buffer);
        assertEquals(5, copy.getCode());
        assertEquals("act", copy.getTarget());
        assertEquals("desc", copy.getRawHeader());
        assertEquals(9, copy.getSequence());
        assertEquals("p1", copy.getOrCreateId());
        assertEquals(packet.getIdString(), copy.getIdString());
        assertArrayEquals("hello".getBytes(), copy.encodeBody());

        // The id string prints the parts that setFullId/parseId set: it no longer waits for a
        // sequence number, which only setSequence sets.
        PushPacket noSequence = new PushPacket();
        noSequence.setFullId(42L, "user", "res");
        assertEquals("42" + ID_SEP + "user" + RESOURCE_SEP + "res", noSequence.getIdString());
        assertNull(new PushPacket().getIdString());

        // A keyed payload is ciphered with a key made from the packet id and comes back with it.
        PushPacket keyed = new PushPacket();
        keyed.setAction("act", null);
        keyed.setPayload("secret".getBytes(), "key");
        buffer = keyed.encode(null);
        buffer.flip();
        PushPacket keyedCopy = PushPacket.parse(buffer);
        assertTrue(!Arrays.equals("secret".getBytes(), keyedCopy.encodeBody()));
        assertArrayEquals("secret".getBytes(), keyedCopy.encryptPayload("key"));
        try {
            PushPacket.parse(ByteBuffer.wrap(new byte[]{0, 2, 0, 50, 0, 0, 0, 0}));
            fail("a header longer than the frame is read");
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void compressedPacketIsUnwrapped() throws Exception {
        byte[] text = "a payload a payload a payload".getBytes();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(text);
        }
        assertArrayEquals(text, CompressedPacket.Codecs.decodeAuto(frame((byte) 2, text.length, zipped.toByteArray())));
        // Codec 0 only loses its header; data without the magic is left as it is.
        assertArrayEquals(text, CompressedPacket.Codecs.decodeAuto(frame((byte) 0, text.length, text)));
        assertArrayEquals(text, CompressedPacket.Codecs.decodeAuto(text));
    }

    private static byte[] frame(byte codec, int rawSize, byte[] payload) {
        return ByteBuffer.allocate(15 + payload.length).put(CompressedPacket.MAGIC).putShort((short) 1)
                .put(codec).putInt(rawSize).putInt(payload.length).put(payload).array();
    }

    @Test
    public void commandsCrossABundleAndBecomeAPacket() {
        PushCommand2 message = new PushCommand2();
        message.setId("m1");
        message.setChannel("3");
        message.setAccount("acc");
        message.setAppId("app");
        message.setCategory("cat");
        message.addExtension(new MessageExtension("x", "ns", null, null));
        message.setBlock(new PushCommand3(PushCommand3.Type.KIND_C));
        PushCommand2 copy = new PushCommand2(message.toBundle());
        assertEquals(message, copy);
        assertEquals(message.getExtraText(), copy.getExtraText());
        assertEquals(message.getNestedCommand().toString(), copy.getNestedCommand().toString());

        PushCommand iq = new PushCommand();
        iq.setMode(PushCommand.PushMode.ONCE);
        assertEquals(PushCommand.PushMode.ONCE, new PushCommand(iq.toBundle()).getMode());

        // As a packet: the channel is its code and the stanza id its id. The charset of the body
        // (the stanza's XML) is hidden, so the body stays empty.
        PushPacket packet = PushPacket.fromCommand(message, null);
        assertEquals(3, packet.getCode());
        assertEquals("m1", packet.getOrCreateId());
        assertEquals(0, packet.encodeBody().length);
    }
}
