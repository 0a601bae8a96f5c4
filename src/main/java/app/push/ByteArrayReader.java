package app.push;

/**
 * Reads the length prefix of a cached record: four bytes, big-endian.
 */
class ByteArrayReader {
    static int readLength(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
