/*
 * Picks a country code for a GRS parameter key. getCountry returns null for an empty key and a
 * fixed constant for two exact special keys; any other key goes to resolveCountry. resolveCountry
 * splits the key into tokens and walks them left to right. The first token that names one of the
 * COUNTRY_CODES sources and gets a usable value from it supplies the result. Three sources read
 * country fields of GrsBaseInfo, and the fourth queries a GrsResolver built from the context and
 * cache manager.
 */
package com.huawei.hms.framework.network.grs.parser;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.result.GrsResolver;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CountryResolver {
    private static final String TAG = DecryptString.decryptString("954be4f1164431db487d97f7a8c71930");

    /**
     * Holds the four tokens that resolveCountry accepts. It is wrapped unmodifiable so callers can
     * read it but not change it. The same literals are repeated in resolveCountry's comparisons,
     * so adding an entry here alone adds no new source.
     */
    public static final Set<String> COUNTRY_CODES = Collections.unmodifiableSet(new HashSet<String>(16) {
        {
            add(DecryptString.decryptString("e18f14a0d81a851877db255462708999"));
            add(DecryptString.decryptString("0181a044781b6c4029879fc0a91c0020"));
            add(DecryptString.decryptString("6965bb93e4aa77b01a2e6cdda59e5ed8"));
            add(DecryptString.decryptString("27f4913f725e17ec80c4d4a4849f55be"));
        }
    });

    /**
     * Priority follows the order of tokens in the key, not the order of the set. For example, with
     * a key of the first and second tokens joined by the separator, an empty service country falls
     * through to the registration country. Returns the empty string when no token matches or
     * yields a value.
     */
    private static String resolveCountry(Context context, GrsCacheManager grsCacheManager, String grsParasKey, GrsBaseInfo grsBaseInfo,
        boolean isFirst) {
        GrsResolver grsResolver;

        String countryCode = "";
        String serCountry = grsBaseInfo.getSerCountry();
        String regCountry = grsBaseInfo.getRegCountry();
        String issueCountry = grsBaseInfo.getIssueCountry();

        // A key without the separator yields one token, the whole key. Tokens are trimmed before
        // every comparison, so spaces around the separator are tolerated.
        for (String types : grsParasKey.split(DecryptString.decryptString("093ead4bce76e6191dfe56d7474626cb"))) {
            if (CountryResolver.COUNTRY_CODES.contains(types.trim())) {
                // The field is used only when it is non-empty and differs from the shared
                // placeholder constant. Otherwise the loop moves on to the next token, because the
                // later checks compare against different token values.
                if (DecryptString.decryptString("e18f14a0d81a851877db255462708999").equals(types.trim()) && !TextUtils.isEmpty(serCountry) && !DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf").equals(serCountry)) {
                    countryCode = serCountry;
                    Logger.i(TAG, DecryptString.decryptString("550ea2a6d055f9b0012db47d53ede793968b953f57790374edb5628bd8e4c4499daa0837243b3ff9940657bb403ec4a5a9925d6174e266108a8a1540be5a3b2e") + countryCode);
                    break;
                }
                if (DecryptString.decryptString("0181a044781b6c4029879fc0a91c0020").equals(types.trim()) && !TextUtils.isEmpty(regCountry) && !DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf").equals(regCountry)) {
                    countryCode = regCountry;
                    Logger.i(TAG, DecryptString.decryptString("550ea2a6d055f9b0012db47d53ede793c61efbf34516ce60ca3095a33d2fdfae9daa0837243b3ff9940657bb403ec4a5a9925d6174e266108a8a1540be5a3b2e") + countryCode);
                    break;
                }
                if (DecryptString.decryptString("6965bb93e4aa77b01a2e6cdda59e5ed8").equals(types.trim()) && !TextUtils.isEmpty(issueCountry) && !DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf").equals(issueCountry)) {
                    countryCode = issueCountry;
                    Logger.i(TAG, DecryptString.decryptString("550ea2a6d055f9b0012db47d53ede793cedb72b01234fc3641d3673e207edb12425e6603803a88320d356fe9c26705363fb60b4677ddc3668e54ef0c2617610d") + countryCode);
                    break;
                }
                // Unlike the three field sources, this branch breaks whatever query returns, even
                // an empty string. Tokens after it are never tried.
                if (DecryptString.decryptString("27f4913f725e17ec80c4d4a4849f55be").equals(types.trim())) {
                    grsResolver = new GrsResolver(context, grsCacheManager, grsBaseInfo);
                    countryCode = grsResolver.query(isFirst);
                    Logger.i(TAG, DecryptString.decryptString("550ea2a6d055f9b0012db47d53ede7934a8300463cb474ea9ac816b053e3dfc0ed65f6b44f39842d7601fb2edf05601c56436b880f4135723e0cf933bb4f9312") + countryCode);
                    break;
                }
            }

        }
        return countryCode;
    }

    /**
     * Callers can tell the outcomes apart: null means no key was given, while the empty string
     * from resolveCountry means no token produced a country. isFrist is only passed through to
     * GrsResolver.query.
     */
    public static String getCountry(Context context, GrsCacheManager grsCacheManager, String grsParasKey, GrsBaseInfo grsBaseInfo,
        boolean isFrist) {
        if (TextUtils.isEmpty(grsParasKey)) {
            Logger.w(TAG, DecryptString.decryptString("b736fcd98df217b477de87641f13629dc773ecc331c29fd17c69f5a48bcb63dc25e338499b3bfe90016e056a6368bce1"));
            return null;
        }
        // These two are compared against the whole key, not its tokens. They short-circuit without
        // reading GrsBaseInfo or the cache.
        if (DecryptString.decryptString("d901cf0b749b8a637f4875fc89ca59c4").equals(grsParasKey) || DecryptString.decryptString("8978aa275ce0c116ff6368de90eea92d").equals(grsParasKey)) {
            Logger.v(TAG, DecryptString.decryptString("e580bee9b3a04f82b4830f274098785faf0f0941cb293f33b2c8a191a98cfd52"));
            return DecryptString.decryptString("19506ffb14e88a51f81467b3a457a432cd2574fa6a90388cabce98e41a382232");
        }
        return resolveCountry(context, grsCacheManager, grsParasKey, grsBaseInfo, isFrist);
    }
}
