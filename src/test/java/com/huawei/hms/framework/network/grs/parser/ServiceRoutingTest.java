package com.huawei.hms.framework.network.grs.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;
import com.huawei.hms.framework.network.grs.report.ReportPayload;
import com.huawei.hms.framework.network.grs.result.GrsQueryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Local routing: V1 and V2 route configs, the route tokens that pick the country, the app's own config. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutingTest {
    // JSON keys and route tokens as the code holds them
    static final String GROUPS = "8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555";
    static final String ID = "e3fd995e7ebd335829db469645c75409";
    static final String NAME = "f47b69ef5ce1324d04a52fa686c97d2f";
    static final String DESC = "f53c283be4d56b3ba00b863229b7a76e";
    static final String COUNTRIES = "f5f125717a8b43af78ecb9bd71e320a5cd2574fa6a90388cabce98e41a382232";
    static final String SERVICES = "735d63a34e9c1984dc6894ba2cb94338";
    static final String ROUTE_BY = "62f56ba3a1009e87f2f48e60a43922a9";
    static final String SERVINGS = "57386c910072922cc0cbd9943fdec0c1";
    static final String GROUP = "8429c0826a5d27b36e11153d35efc2df4948ae08ee878da7b4ba934d7cda605b";
    static final String ADDRESSES = "b29cccacb15ea32237d0a9b0d239705c";
    static final String SEP = "093ead4bce76e6191dfe56d7474626cb";
    static final String SER = "e18f14a0d81a851877db255462708999";
    static final String REG = "0181a044781b6c4029879fc0a91c0020";
    static final String ISSUE = "6965bb93e4aa77b01a2e6cdda59e5ed8";
    static final String GEO_IP = "27f4913f725e17ec80c4d4a4849f55be";
    static final String NO_ROUTE = "d901cf0b749b8a637f4875fc89ca59c4";
    static final String UNKNOWN = "2d22a4fa747a54ae00fc08b8260f4ccf";

    private final Context app = RuntimeEnvironment.getApplication();

    private final GrsCacheManager cache = new GrsCacheManager(new GrsSharedPrefs(app, "routing"),
        new GrsSharedPrefs(app, "routing-backup"), new GrsQueryManager());

    static String json(String text) {
        return text.replace('\'', '"');
    }

    private String url(BaseServiceParser parser, String service, String ser, String reg, String issue) {
        return parser.getServiceUrl(app, cache, new GrsBaseInfo("app", ser, reg, issue), service, "ROOT", false);
    }

    @Test
    public void v1ConfigRoutesByTheServicesRouteTokens() {
        String config = json("{'" + GROUPS + "':["
            + "{'" + ID + "':'dr1','" + NAME + "':'eu','" + DESC + "':'-','" + COUNTRIES + "':['DE','FR']},"
            + "{'" + ID + "':'dr2','" + NAME + "':'asia','" + DESC + "':'-','" + COUNTRIES + "':['CN']}],"
            + "'906c5a00a63e3af58d3fb56e04844ff1':[{'" + NAME + "':'app','" + SERVICES + "':['svc']}],"
            + "'" + SERVICES + "':[{'" + NAME + "':'svc','" + ROUTE_BY + "':'" + SER + SEP + ISSUE + "','" + SERVINGS + "':["
            + "{'" + GROUP + "':'dr1','" + ADDRESSES + "':{'ROOT':'https://eu.test'}},"
            + "{'" + GROUP + "':'dr2','" + ADDRESSES + "':{'ROOT':'https://cn.test'}}]}]}");
        ServiceJsonParserV1 parser = new ServiceJsonParserV1(false, true);
        assertEquals(0, parser.parseServiceList(config));
        assertEquals(0, parser.parseCacheResponse(config));
        assertEquals(0, parser.parseDetails(config));

        assertEquals("https://eu.test", url(parser, "svc", "FR", "", "CN"));
        // no service country: the next token, the issue country, decides
        assertEquals("https://cn.test", url(parser, "svc", "", "DE", "CN"));
        assertNull(url(parser, "svc", "", "", "US"));
        assertNull(url(parser, "other", "DE", "", ""));
    }

    @Test
    public void v2ConfigUsesTheServicesOwnGroupsAndTheNoRouteDefault() {
        String group = "{'dr1':{'" + NAME + "':'eu','" + DESC + "':'-','" + COUNTRIES + "':['DE','AT']}}";
        String config = json("{'" + GROUPS + "':" + group + ","
            + "'1cdf4f1a56a200226533e563dc60e101':{'" + NAME + "':'app','9f5c81452db69cee22939c99024840a0':1,'"
            + SERVICES + "':['svc']},"
            + "'" + SERVICES + "':{"
            + "'svc':{'" + ROUTE_BY + "':'" + REG + "','" + SERVINGS + "':[{'" + GROUP + "':'dr1','" + ADDRESSES
            + "':{'ROOT':'https://eu.test'}}],'" + GROUPS + "':" + group + "},"
            + "'fixed':{'" + ROUTE_BY + "':'" + NO_ROUTE + "','" + SERVINGS + "':[{'" + ADDRESSES
            + "':{'ROOT':'https://fixed.test'}}]}}}");
        ServiceJsonParserV2 parser = new ServiceJsonParserV2(app, true);
        assertEquals(0, parser.parseServiceList(config));
        assertEquals(0, parser.parseCacheResponse(config));
        assertEquals(0, parser.parseDetails(config));

        assertEquals("https://eu.test", url(parser, "svc", "", "AT", ""));
        assertEquals("https://fixed.test", url(parser, "fixed", "", "", ""));
        assertTrue(parser.getServiceNames().contains("fixed"));
    }

    @Test
    public void countryFollowsTheTokenOrderAndGeoIpReadsTheCachedAnswer() {
        GrsBaseInfo base = new GrsBaseInfo("app", UNKNOWN, "AT", "CN");
        // the unknown-country value counts as no country, so the next token decides
        assertEquals("AT", CountryResolver.getCountry(app, cache, SER + SEP + REG + SEP + ISSUE, base, false));
        assertEquals("CN", CountryResolver.getCountry(app, cache, ISSUE + SEP + REG, base, false));
        assertNull(CountryResolver.getCountry(app, cache, "", base, false));

        cache.getStore().putString("35c33edd5ddb8bd4c4c4b4dcadfdf7afcd2574fa6a90388cabce98e41a382232",
            json("{'6fab80a7a6bff78b301f52c9d2542113954be4f1164431db487d97f7a8c71930':"
                + "{'7ba0512e2323051e8f6235e44ab04262':'JP'}}"));
        cache.getBackupStore().putString(SERVICES, json("{'" + SERVICES + "':['earlier']}"));
        assertEquals("JP", CountryResolver.getCountry(app, cache, GEO_IP + SEP + SER, base, false));
        // the stale answer is kept and the geo-ip item joins the items the backup store asks for
        String asked = cache.getBackupStore().getString(SERVICES, "");
        assertTrue(asked, asked.contains("earlier") && asked.contains("6fab80a7a6bff78b301f52c9d2542113954be4f1164431db487d97f7a8c71930"));
    }

    @Test
    public void theAppsOwnConfigIsUnreadableUnderItsHiddenCharset() {
        AppConfigManager manager = new AppConfigManager(app, true);
        assertSame(manager, AppConfigManager.getInstance(app.getPackageName()));
        assertNull(manager.getAppInfo());
        assertNull(manager.getServiceUrl(app, cache, new GrsBaseInfo("app", "DE", "", ""), "svc", "ROOT", false));
        // the report then names no services, and only its own items once it has some
        ReportPayload payload = new ReportPayload(new GrsBaseInfo("app", "DE", "", ""), app);
        assertEquals("", payload.toJson());
        payload.addItem("svc");
        assertEquals(json("{'" + SERVICES + "':['svc']}"), payload.toJson());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void issueCountryIsTheLocalesRegion() {
        assertEquals("FR", GrsApp.getInstance().getIssueCountryCode(app));
    }
}
