/*
 * Reads framed packets from a stream for a PushConnection. Each frame is an 8-byte header, a
 * payload of at most 32768 bytes and a 4-byte checksum trailer. start runs readLoop, which demands
 * a handshake envelope in the first frame. It then takes the session key, so readFrame decrypts
 * every later payload in place, and dispatches packets by version until stop is called. readFrame
 * and readMessage share one ByteBuffer that may be replaced between frames, so a frame must be
 * parsed before the next one is read.
 */
package app.push;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import app.log.Logger2;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

class PacketReader {
	private InputStream input;
	/**
	 * Volatile because stop is called from another thread while this one blocks in a read; start
	 * uses it to tell a requested shutdown from a real failure.
	 */
	private volatile boolean stopped;

	private PushConnection listener;

	private ByteBuffer readBuffer = ByteBuffer.allocate(2048);
	private XmlResponseParser decoder;

	private ByteBuffer headerBuffer = ByteBuffer.allocate(4);
	private Adler32 checksum = new Adler32();

	private byte[] cipherKey;

	PacketReader(InputStream stream, PushConnection listener) {
		this.input = new BufferedInputStream(stream);
		this.listener = listener;
		decoder = new XmlResponseParser();
	}

	private ByteBuffer readFrame() throws IOException {
		int position;
		ByteBuffer buffer = this.readBuffer;
		((Buffer) buffer).clear();
		readFully(this.readBuffer, 8);
		// check the frame header
		short s1 = this.readBuffer.getShort(0);
		short s2 = this.readBuffer.getShort(2);
		// Header layout is two magic shorts at offsets 0 and 2, then the payload length as an int
		// at offset 4. Any other magic ends the connection with an IOException.
		if (s1 != -15618 || s2 != 5) {
			throw new IOException(DecryptString.decryptString("cf0b6e1346c937d82f23994d18e38160"));
		}
		// read payload length
		int length = this.readBuffer.getInt(4);
		// This is 8 here, the payload's start offset, which is used later for decryption.
		position = this.readBuffer.position();
		if (length > 32768) {
			throw new IOException(DecryptString.decryptString("cf4240c7fc91444c1434f1f67f993ba2fd837186e52b1e6715d48cbbd920452f"));
		}
		// The buffer grows when the payload plus the 4-byte trailer won't fit. For example, length
		// 5000 needs 5004 bytes but only 2040 remain, so a 7048-byte buffer is made and the 8
		// header bytes are copied into it. A later frame of length 100 (104 <= 2040) in that
		// 7048-byte buffer, which is over 4096, drops back to a 2048-byte buffer.
		if (4 + length > this.readBuffer.remaining()) {
			buffer = ByteBuffer.allocate(length + 2048);
			buffer.put(readBuffer.array(), 0, readBuffer.arrayOffset() + readBuffer.position());
			readBuffer = buffer;

		} else if (this.readBuffer.capacity() > 4096 && 4 + length <= 2048 - 8) {
			buffer = ByteBuffer.allocate(2048);
			buffer.put(this.readBuffer.array(), 0,
					this.readBuffer.arrayOffset() + this.readBuffer.position());
			this.readBuffer = buffer;
		}
		readFully(this.readBuffer, length);
		// the frame ends with an Adler-32 checksum of header and payload
		((Buffer) this.headerBuffer).clear();
		// The trailer is read into its own 4-byte buffer so it stays outside the bytes being
		// checksummed.
		readFully(this.headerBuffer, 4);
		((Buffer) this.headerBuffer).position(0);
		int preSum = this.headerBuffer.getInt();
		this.checksum.reset();
		// The checksum covers header and payload as received, before decryption, so it is checked
		// against the encrypted bytes.
		this.checksum.update(this.readBuffer.array(), 0, this.readBuffer.position());
		if (preSum != (int) this.checksum.getValue()) {
			Logger2.logDebugMessage(DecryptString.decryptString("bae0308271d1395eddd938f5bfd1cbd9") + ((int) this.checksum.getValue()) + DecryptString.decryptString("269645c7097a803e0c934401be2222c5") + preSum);
			throw new IOException(DecryptString.decryptString("2bf4b3e3a2539e52b65becd66079d28071257f5c6e733546161e0bfa39f446b3"));
		}
		if (this.cipherKey != null) {
			// Decrypts exactly the payload in place, from offset 8 for length bytes, and leaves
			// the header untouched.
			com.xiaomi.push.service.Rc4Cipher.cipherRange(this.cipherKey, this.readBuffer.array(), true, position, length);
		}
		return this.readBuffer;
	}

	private void readFully(ByteBuffer buffer, int i) throws IOException {
		int position = buffer.position();
		do {
			// Reads straight into the backing array at the buffer's position. It loops because a
			// stream read may return fewer bytes than asked, and end of stream before the count is
			// met throws EOFException.
			int read = this.input.read(buffer.array(), position, i);
			if (read == -1) {
				throw new EOFException();
			}
			i -= read;
			position += read;
		} while (i > 0);
		((Buffer) buffer).position(position);
	}

	private void readLoop() throws IOException {
		// Reset on entry, so a stop issued before start has no effect.
		this.stopped = false;
		boolean received = false;

		PushPacket message = readMessage();

		String target = message.getTarget();

		// Only a first frame with this target can complete the handshake. Any other target, or an
		// envelope without a name, leaves received false and ends in the IOException below.
		if (DecryptString.decryptString("54f34a4c8c67c37f7d820ac9e237c87d").equals(target)) {
			PushEnvelope envelope = PushEnvelope.parseFrom(message.encodeBody());
			if (envelope.hasName()) {
				this.listener.connect(envelope.getName());
				received = true;
			}
			if (envelope.hasExtra()) {
				ProtoMessage extra = envelope.getExtra();
				PushPacket packet = new PushPacket();
				packet.setAction(DecryptString.decryptString("1fb23212c9dadbd6fe174df8755be4b9"), DecryptString.decryptString("1588348deb03eada69afdc3ee210e2f0"));
				packet.setPayload(extra.toByteArray(), null);
				this.listener.handlePacket(packet);
			}
			Logger2.logDebugMessage(DecryptString.decryptString("2bf7b73e45b5b88ab485353b3d1e1ad0f2deb623fbf4ba41f57212baccdbc398") + envelope.getDescription());
		}
		if (!received) {
			Logger2.logDebugMessage(DecryptString.decryptString("16a29161332284983e99df68883a8d885e3b442f2b50f470cae6850323b65c89"));
			throw new IOException(DecryptString.decryptString("62f4c564039e6c328841492c7aab13d2099a4019fe84c31e9cc36540c3c3fbae"));
		} else {
			// Taken only after the handshake, so from here on readFrame decrypts every payload
			// whenever the listener returns a non-null key.
			this.cipherKey = this.listener.getSessionKey();
			while (!this.stopped) {
				PushPacket packet = readMessage();
				long now = System.currentTimeMillis();
				this.listener.updateActivityTime();
				switch (packet.getVersion()) {
				case 1:
					this.listener.handlePacket(packet);
					break;

				case 2:
					// Version 2 frames with this target, code 2 or 3 and no raw header are looked
					// up per channel, by the code as a string and the packet id. The payload is
					// passed through encryptPayload with that channel's securityKey, and the
					// result is parsed. Other version 2 frames go to handlePacket unchanged.
					if (DecryptString.decryptString("233c8534de4bfbf881c0f2ff2a4eacfa").equals(packet.getTarget())
							&& (packet.getCode() == 2 || packet.getCode() == 3)
							&& TextUtils.isEmpty(packet.getRawHeader())) {
						try {
							String keyOut = Integer.valueOf(packet.getCode()).toString();
							String idOut = packet.getIdString();
							com.xiaomi.push.service.ClientChannels.Channel entry = com.xiaomi.push.service.ClientChannels.getInstance().getChannel(keyOut, idOut);

							BaseCommand parsedMessage = this.decoder.parse(packet.encryptPayload(entry.securityKey), this.listener);
							parsedMessage.receiveTime = now;
							this.listener.notifyMessage(parsedMessage);
						} catch (Exception e) {
							StringBuilder builder = new StringBuilder();
							builder.append(DecryptString.decryptString("fdb4a81864a727727991a85edd76954b34e36fc219bac12f84826ee7816ae8e918291ce1db8608778977afd5716f9947"));
							builder.append(packet.getCode());
							builder.append(DecryptString.decryptString("7bcf42b69ad2fc84ef791bf06cf8390a"));
							builder.append(packet.getOrCreateId());
							builder.append(DecryptString.decryptString("2e8df1db0d11df9aa00e62b1b9cbded2"));
							builder.append(e.getMessage());

							Logger2.logDebugMessage(builder.toString());
						}
					} else {
						this.listener.handlePacket(packet);
					}
					break;

				case 3:
					try {
						// Version 3 bodies are parsed without any channel key; failures are logged
						// and dropped as above.
						BaseCommand parsedCommand = this.decoder.parse(packet.encodeBody(), this.listener);
						this.listener.notifyMessage(parsedCommand);
					} catch (Exception e) {
						StringBuilder builder2 = new StringBuilder();
						builder2.append(DecryptString.decryptString("fdb4a81864a727727991a85edd76954b34e36fc219bac12f84826ee7816ae8e918291ce1db8608778977afd5716f9947"));
						builder2.append(packet.getCode());
						builder2.append(DecryptString.decryptString("7bcf42b69ad2fc84ef791bf06cf8390a"));
						builder2.append(packet.getOrCreateId());
						builder2.append(DecryptString.decryptString("2e8df1db0d11df9aa00e62b1b9cbded2"));
						builder2.append(e.getMessage());
						Logger2.logDebugMessage(builder2.toString());
					}
					break;

				default:
					Logger2.logDebugMessage(DecryptString.decryptString("300901c10277965a86f2a0f2f86d189be903246cb7cadbaeff4bceda11debae9") + (int) packet.getVersion());
					break;
				}
			}
		}
	}

	PushPacket readMessage() throws IOException {
		int position = 0;
		ByteBuffer frame;
		try {
			frame = readFrame();
			// flip sets the limit to the payload end, and position(8) skips the header, so slice
			// sees only the payload. A position of 8 means a zero-length payload, which becomes a
			// PassThroughFilter instead of being parsed.
			position = frame.position();
			((Buffer) frame).flip();
			((Buffer) frame).position(8);
			PushPacket packet;
			if (position == 8) {// empty frame
				packet = new PassThroughFilter();
			} else {
				packet = PushPacket.parse(frame.slice());
			}
			Logger2.logTraceMessage(DecryptString.decryptString("3bfee5ca9329e0850d4ea08d6281365e30d1208337e7f3ab0a7de9d25c6a6e7f") + packet.getTarget() + DecryptString.decryptString("de06479a3f887607dfadcb6c199e4daa") + packet.getCode() + DecryptString.decryptString("ab4f9c036e8f07e42e1123bfa09497cb") + position + DecryptString.decryptString("3ef30e55c186d14d53688bf64d0bfe5a"));
			return packet;
		} catch (IOException e) {
			// Zero means readFrame threw before returning, so the dump falls back to how far the
			// shared buffer got. At most the first 128 bytes are logged in hex before the
			// exception is rethrown.
			if (position == 0) {
				position = this.readBuffer.position();
			}
			Logger2.logDebugMessage(DecryptString.decryptString("89b1d70ced6780cde4060ed51da78a7d126d43470881541ec4b63dbde8214d67") + HexUtil.toHex(this.readBuffer.array(), 0, position > 128 ? 128 : position) + DecryptString.decryptString("2dabf095716516cde5ee82e9150fd2a1") + e.getMessage());
			throw e;
		}
	}

	void start() throws IOException {
		try {
			readLoop();
		} catch (IOException e) {
			// A read that fails after stop was called counts as a normal shutdown and is
			// swallowed; otherwise the error reaches the caller.
			if (!this.stopped) {
				throw e;
			}
		}
	}

	void stop() {
		this.stopped = true;
	}
}
