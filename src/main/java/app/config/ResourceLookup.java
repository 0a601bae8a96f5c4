/*
 * Reads configuration values from app resources of one type. The lookup key is not the given name
 * itself but a resource name built from a fixed prefix plus the hex digest of that name. getValue
 * hashes the name, resolves it to a resource id within the stored package, and returns that
 * resource's text. It falls back to the caller's default when hashing fails, when no such resource
 * exists, or when reading it throws.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 基于Android App资源的配置。
 */
class ResourceLookup implements ConfigSource {

    private final Context context;
    private final String packageName;

    ResourceLookup(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * 对资源名称进行编码，以得到“隐藏”的关键字。
     * 为了避免将敏感信息存储为明文，用<code>hashResourceName</code>
     * 帮助方法将关键字编码为哈希值。
     */
    private static String hashResourceName(final String name) {
        // Fixed prefix; the hex digest of the name is appended to it.
        String result = DecryptString.decryptString("7987c5319e3cdef959172ee8cbe87770");
        try {
            byte[] bytes = name.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
            // Any change to name changes the whole digest, so similar names map to unrelated
            // resource names.
            result += Hex.encode(digest(bytes));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException ignored) {
            // Any encoding or digest failure yields an empty name, which getValue turns into the
            // default value.
            result = "";
        }
        return result;
    }

    /**
     * 计算摘要
     */
    private static byte[] digest(final byte[] input) throws NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance(DecryptString.decryptString("88ad5be7f7c0e33c18e4bad24051353c"));
        return messageDigest.digest(input);
    }

    @Override
    public String getValue(final String name, final String defaultValue) {
        // A null name is not guarded here and throws from getBytes inside hashResourceName.
        String resourceName = hashResourceName(name);

        if (TextUtils.isEmpty(resourceName)) {
            return defaultValue;
        }

        int identifier = this.context.getResources().getIdentifier(resourceName, DecryptString.decryptString("926cb1ff45bc00dad3f43d0e57442435"), this.packageName);
        // getIdentifier returns 0 when the package has no resource with that name and type.
        if (identifier == 0)
            return defaultValue;

        try {
            return this.context.getResources().getString(identifier);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }

}
