package app.config;

/**
 * Turns a stored cipher text into its plain value.
 */
interface ValueDecryptor {
    /**
     * Returns the plain text of cypher, or fallback when it cannot be decrypted.
     */
    String decrypt(String cypher, String fallback);
}
