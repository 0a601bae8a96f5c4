/*
 * Keeps per-host address configurations for a push client: it fetches them from a remote service,
 * holds them in memory and persists them to an encrypted private file. Callers use the singleton
 * set up by init, optionally built by a factory, and then call getConfig or getHostConfig; these
 * return a fresh stored config or call fetchHostConfig, which is throttled by a failure backoff.
 * fetchConfigs widens the request to every known host plus the default host and calls
 * requestConfigJson, which tries each candidate address in turn. It parses the response into
 * HostStats, stores them through putHostConfig and writes the file with saveCache. The instance
 * map hosts has its own lock and is loaded lazily from the file by ensureLoaded, while the static
 * hostCache holds extra host entries shared by all instances under a separate lock.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;

public class RemoteConfig {
	private static RemoteConfig instance;
	private static ConfigFactory factory;
	private static Context appContext;
	private static String packageName;
	private static String versionName;
	/**
	 * Shared across instances and keyed by host name; filled from the response's sub-host section,
	 * from the saved file and by updateHostEntry, and pruned of entries that are no longer fresh
	 * at the start of each fetchConfigs.
	 */
	protected static final Map<String, HostStats> hostCache = new HashMap();
	private HostFilter hostFilter;
	protected UrlFetcher fetcher;
	/**
	 * Static, so once any instance has tried to read the file, no later ensureLoaded call reads it
	 * again.
	 */
	protected static boolean loaded = false;
	/**
	 * One HostRecord per accepted host name; every access synchronizes on this map.
	 */
	protected final Map<String, HostRecord> hosts = new HashMap();
	private String appId = DecryptString.decryptString("");
	/**
	 * Counts consecutive failed fetches, capped at maxFailures; together with lastFetchTime it
	 * sets the backoff in fetchHostConfig.
	 */
	private long failureCount = 0;
	private final long maxFailures = 15;
	private long lastFetchTime = 0;
	private String configHash = DecryptString.decryptString("");

	protected RemoteConfig(Context context, HostFilter hostFilter, UrlFetcher fetcher, String appId) {
		this(context, hostFilter, fetcher, appId, null, null);
	}

	protected RemoteConfig(Context context, HostFilter hostFilter, UrlFetcher fetcher, String appId,
			String packageName, String versionName) {
		this.fetcher = fetcher;
		// The default filter is given this instance, so filtering may depend on its state.
		this.hostFilter = hostFilter == null ? new DefaultHostFilter(this) : hostFilter;
		this.appId = appId;
		// Static fields are overwritten by every construction, so the most recent instance decides
		// the package and version used everywhere.
		RemoteConfig.packageName = packageName == null ? context.getPackageName() : packageName;
		RemoteConfig.versionName = versionName == null ? getVersionName() : versionName;
	}

	private String getCacheFileName() {
		return DecryptString.decryptString("");
	}

	private String getVersionName() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
					16384);
			if (packageInfo != null) {
				return packageInfo.versionName;
			}
		} catch (Exception exception) {
		}
		return DecryptString.decryptString("");
	}

	/* Describes the current network state */
	static String getNetworkKey() {
		// Returned when there is no context, no network status, or any Throwable while reading it.
		String fallback = DecryptString.decryptString("");
		if (appContext == null)
			return fallback;
		try {
			NetworkInfoCache status = HttpClientUtils.getCurrentStatus();
			if (status == null)
				return fallback;
			// Type 1 gets its own fixed key; every other type combines its type name and subtype
			// name around a separator.
			if (status.getType() == 1)
				return DecryptString.decryptString("");
			return status.getTypeName() + DecryptString.decryptString("") + status.getSubtypeName();
		} catch (Throwable t) {
			return fallback;
		}
	}

	static String encodeString(String string) {
		try {
			int i = string.length();
			byte[] data = string.getBytes(DecryptString.decryptString(""));
			// scramble the low nibble of each byte, keyed by its high nibble and the length
			for (int j = 0; j < data.length; j++) {
				byte b = data[j];
				if ((b & 0xF0) == 0xF0)
					continue;
				data[j] = (byte) (b & 0xF0 | (b & 0xF) ^ ((byte) (((b >> 4) + i) & 0xF)));
			}
			// Rebuilt with the platform default charset, not the one used for getBytes above.
			return new String(data);
		} catch (UnsupportedEncodingException e) {
			return string;
		}
	}

	private byte[] getKeyBytes() {
		// The same MD5-derived key is used by saveCache to encrypt and by readCache to decrypt, so
		// both depend on the package name staying the same.
		return Md5Hasher.md5Bytes(appContext.getPackageName() + DecryptString.decryptString(""));
	}

	/* Request the configs for the given hosts, and update the local cache */
	private ArrayList<HostStats> fetchConfigs(ArrayList<String> hostnames) {
		// delete empty host records
		removeEmptyEntries();
		// include every known host in the request
		synchronized (hosts) {
			// Loads the saved file first so hosts known only from disk are also refreshed.
			ensureLoaded();
			for (String host : hosts.keySet()) {
				// The caller's list is modified in place. Requested hosts keep their original
				// indexes, and known hosts and the default host are appended after them.
				if (!hostnames.contains(host)) {
					hostnames.add(host);
				}
			}
		}
		// drop stale entries from the global cache
		synchronized (hostCache) {
			// Iterates over an array copy, so removing from the map inside the loop does not break
			// the iteration.
			for (Object v : hostCache.values().toArray()) {
				HostStats cachedConfig = (HostStats) v;
				if (!cachedConfig.isFresh()) {
					hostCache.remove(cachedConfig.host);
				}
			}
		}
		if (!hostnames.contains(getDefaultHost())) {
			hostnames.add(getDefaultHost());
		}

		// one slot per requested host, empty until a config is found
		ArrayList<HostStats> returnValues = new ArrayList(hostnames.size());
		for (int i = 0; i < hostnames.size(); i++)
			returnValues.add(null);
		try {
			// The chosen value is sent as a request parameter and is also the key used to pick the
			// host lists out of the response.
			String apiVersion = HttpClientUtils.isStatusOne(appContext) ? 
					DecryptString.decryptString("") : DecryptString.decryptString("");
			String f = requestConfigJson(hostnames, apiVersion, appId, true);
			if (!TextUtils.isEmpty(f)) {
				JSONObject json = new JSONObject(f);
				Logger2.logVerbose(f);
				// only handle a response with the expected status
				if (DecryptString.decryptString("").equalsIgnoreCase(json.getString(DecryptString.decryptString("")))) {
					JSONObject ipv4Hosts = json.getJSONObject(DecryptString.decryptString(""));
					String ipv4 = ipv4Hosts.getString(DecryptString.decryptString(""));
					String ipv6 = ipv4Hosts.getString(DecryptString.decryptString(""));
					String base = ipv4Hosts.getString(DecryptString.decryptString(""));
					String backup = ipv4Hosts.getString(DecryptString.decryptString(""));
					String region = ipv4Hosts.getString(DecryptString.decryptString(""));

					// get the hosts for the requested type
					JSONObject allHosts = ipv4Hosts.getJSONObject(apiVersion);
					Logger2.logTraceMessage(DecryptString.decryptString("") + base + DecryptString.decryptString("") + allHosts.toString());
					for (int i = 0; i < hostnames.size(); i++) {
						String hostname = hostnames.get(i);
						// find the given host in the response
						JSONArray hosts = allHosts.optJSONArray(hostname);
						if (hosts == null) {
							Logger2.logDebugMessage(DecryptString.decryptString("") + hostname);
							continue;
						}
						HostStats config = new HostStats(hostname);
						// Scores fall with position, so three entries score 3, 2 and 1 and the
						// first listed address ranks highest; a skipped empty entry still uses up
						// its rank.
						for (int hostNumber = 0; hostNumber < hosts.length(); hostNumber++) {
							String hostValue = hosts.getString(hostNumber);
							if (!TextUtils.isEmpty(hostValue))
								config.putEntry(new ScoreRecord(hostValue, hosts.length() - hostNumber));
						}
						// The slot refers to the same object, so the fields set below still reach
						// the returned config.
						returnValues.set(i, config);
						config.region = region;
						config.ipv4 = ipv4;
						config.primaryDomain = base;
						config.backupDomain = backup;
						config.ipv6 = ipv6;
						if (ipv4Hosts.has(DecryptString.decryptString(""))) {
							double ratio = ipv4Hosts.getDouble(DecryptString.decryptString(""));
							config.setRatio(ratio);
						}
						if (ipv4Hosts.has(DecryptString.decryptString(""))) {
							String tag = ipv4Hosts.getString(DecryptString.decryptString(""));
							config.setTag(tag);
						}
						if (ipv4Hosts.has(DecryptString.decryptString(""))) {
							// The response gives seconds; multiplying by 1000 turns them into
							// milliseconds.
							long ttl = ipv4Hosts.getInt(DecryptString.decryptString("")) * 1000l;
							config.setTtl(ttl);
						}
						// Called once per host, so the last parsed host's key is the one kept.
						setConfigHash(config.getKey());
					}
					JSONObject subHosts = ipv4Hosts.optJSONObject(DecryptString.decryptString(""));
					if (subHosts != null) {
						// Default lifetime of 604800000 ms, replaced when the response provides
						// its own value in seconds.
						long ttl = 1000l * 60l * 60l * 24l * 7l; // 1 week
						if (ipv4Hosts.has(DecryptString.decryptString(""))) {
							ttl = ipv4Hosts.getInt(DecryptString.decryptString("")) * 1000l;
						}
						Iterator<String> subHostKeys = subHosts.keys();
						while (subHostKeys.hasNext()) {
							String hostname = subHostKeys.next();
							JSONArray hosts = subHosts.optJSONArray(hostname);
							if (hosts == null) {
								Logger2.logDebugMessage(DecryptString.decryptString("") + hostname);
								continue;
							}
							HostStats config = new HostStats(hostname);
							config.setTtl(ttl);
							for (int hostNumber = 0; hostNumber < hosts.length(); hostNumber++) {
								String hostValue = hosts.getString(hostNumber);
								if (!TextUtils.isEmpty(hostValue))
									config.putEntry(new ScoreRecord(hostValue, hosts.length() - hostNumber));
							}
							synchronized (hostCache) {
								// Sub-hosts rejected by the filter are parsed but never cached.
								if (hostFilter.accepts(hostname)) {
									hostCache.put(hostname, config);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// we get here if something went wrong
			Logger2.logDebugMessage(DecryptString.decryptString("") + e.getMessage());
		}
		for (int i = 0; i < hostnames.size(); i++) {
			if (returnValues.get(i) != null) {
				putHostConfig(hostnames.get(i), returnValues.get(i));
			}
		}
		saveCache();
		return returnValues;
	}

	/**
	 * Throws until init has created the instance.
	 */
	public static synchronized RemoteConfig getInstance() {
		if (instance == null)
			throw new IllegalStateException(DecryptString.decryptString(""));
		return instance;
	}

	public interface ConfigFactory {
		public RemoteConfig create(Context context, HostFilter hostFilter, UrlFetcher fetcher, String appId);
	}

	public interface UrlFetcher {
		String fetch(String url);
	}

	protected String requestConfigJson(ArrayList<String> hostnames, String network, String appId, boolean full) {
		IOException exception = null;

		List<Keyed> parameters = new ArrayList();
		parameters.add(new StringPair(DecryptString.decryptString(""), network));
		// The extra network-key parameter is sent only for one network value, scrambled with
		// encodeString.
		if (network.equals(DecryptString.decryptString("")))
			parameters.add(new StringPair(DecryptString.decryptString(""), encodeString(HttpClientUtils.getNetworkKey(appContext))));
		if (full)
			parameters.add(new StringPair(DecryptString.decryptString(""), DecryptString.decryptString("")));
		parameters.add(new StringPair(DecryptString.decryptString(""), appId));
		String domainList = StringHelper.join(hostnames, DecryptString.decryptString(""));
		parameters.add(new StringPair(DecryptString.decryptString(""), domainList));
		parameters.add(new StringPair(DecryptString.decryptString(""), com.xiaomi.push.service.CarrierInfo.from(appContext).getNetworkOperator()));
		parameters.add(new StringPair(DecryptString.decryptString(""), String.valueOf(50602)));

		// try the host
		ArrayList<String> hosts = new ArrayList();
		String host = getDefaultHost();
		HostStats hostRecord = peekConfig(host);
		String url = String.format(Locale.US, DecryptString.decryptString(""), host);
		// With no current config for the default host, its default URL is tried first, followed by
		// any cached addresses for that host from hostCache.
		if (hostRecord == null) {
			hosts.add(url);
			synchronized (hostCache) {
				hostRecord = hostCache.get(host);
				if (hostRecord != null) {
					for (String hostAddress : hostRecord.collectHosts(true)) {
						hosts.add(String.format(Locale.US, DecryptString.decryptString(""), hostAddress));
					}
				}
			}
		} else {
			// Otherwise the stored config decides the ordered address list, built from the default
			// URL.
			hosts = hostRecord.getUrls(url);
		}

		// try each address in turn, breaking on success
		for (String address : hosts) {
			Uri.Builder builder = Uri.parse(address).buildUpon();
			for (Keyed parameter : parameters) {
				builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
			}
			// The first fetch that does not throw an IOException returns, even if its result is
			// empty; other exception types propagate at once.
			try {
				if (fetcher == null)
					return HttpClientUtils.fetchText(appContext, new URL(builder.toString()));
				else
					return fetcher.fetch(builder.toString());
			} catch (IOException e) {
				exception = e;
			}
		}
		// Only the last IOException is rethrown, unchecked; an empty address list returns null.
		if (exception != null) {
			Logger2.logDebugMessage(DecryptString.decryptString("") + exception.getMessage());
			throw sneakyThrow(exception);
		}
		return null;
	}

	public HostStats getHostConfig(String url) throws MalformedURLException {
		// Only the host part of the URL is used, and fetching is allowed.
		if (url == null || TextUtils.isEmpty(url))
			throw new IllegalArgumentException(DecryptString.decryptString(""));
		return getConfig(new URL(url).getHost(), true);
	}

	public HostStats getConfig(String hostName, boolean fetch) {
		Object[] args = {DecryptString.decryptString(""), hostName, DecryptString.decryptString(""), fetch};
		Logger2.logDebugArgs(DecryptString.decryptString(""), args);
		if (hostName == null || TextUtils.isEmpty(hostName)) {
			throw new IllegalArgumentException(DecryptString.decryptString(""));
		}
		// no host config for it
		if (!hostFilter.accepts(hostName)) {
			return null;
		}
		// get the host if it already exists
		HostStats currentHost = peekConfig(hostName);
		// A stored config that is no longer fresh is treated like a missing one.
		if (currentHost == null || !currentHost.isFresh()) {
			// need to fetch
			if (fetch && HttpClientUtils.hasNetwork(appContext)) {
				HostStats fetchedHost = fetchHostConfig(hostName);
				if (fetchedHost != null)
					return fetchedHost;
			}
			// When fetching is off, there is no network or the fetch fails, the stale or null
			// config is wrapped in a ChildLogger so the caller always gets a non-null result.
			currentHost = new ChildLogger(this, hostName, currentHost);
		}
		return currentHost;
	}

	protected HostStats fetchHostConfig(String host) {
		// back off by one minute per consecutive failure
		if (System.currentTimeMillis() - lastFetchTime > 1l * 60l * 1000l * failureCount) {
			lastFetchTime = System.currentTimeMillis();
			ArrayList<String> a = new ArrayList();
			a.add(host);
			ArrayList<HostStats> config = fetchConfigs(a);
			// Index 0 is the requested host, because fetchConfigs only appends to the list.
			if (config.get(0) != null) {
				failureCount = 0;
				return config.get(0);
			}
			if (failureCount < maxFailures) {
				failureCount++;
			}
		}
		return null;
	}

	public void removeEmptyEntries() {
		synchronized (hosts) {
			for (HostRecord record : hosts.values()) {
				// Every record is marked stale first, so even records that are kept count as
				// needing a refresh.
				record.setStale(true);
			}
			boolean done = false;
			while (!done) {
				done = true;
				// Removing while iterating a HashMap key set would throw, so each removal breaks
				// out and the scan starts again until a full pass removes nothing.
				for (String hostKey : hosts.keySet()) {
					HostRecord record = hosts.get(hostKey);
					if (record.getResults().isEmpty()) {
						done = false;
						hosts.remove(hostKey);
						break;
					}
				}
			}
		}
	}

	protected JSONObject toJson() throws JSONException {
		synchronized (hosts) {
			JSONObject output = new JSONObject();
			// Format version 2; loadFromJson rejects any other value.
			output.put(DecryptString.decryptString(""), 2);
			JSONArray hostArray = new JSONArray();
			for (HostRecord record : hosts.values()) {
				hostArray.put(record.toJson());
			}
			output.put(DecryptString.decryptString(""), hostArray);

			// add the global cache
			JSONArray cacheArray = new JSONArray();
			for (HostStats cachedConfig : hostCache.values()) {
				cacheArray.put(cachedConfig.toJson());
			}
			output.put(DecryptString.decryptString(""), cacheArray);
			return output;
		}
	}

	public void clear() {
		synchronized (hosts) {
			hosts.clear();
		}
	}

	public void setConfigHash(String configHash) {
		this.configHash = configHash;
	}

	public void putHostConfig(String hostName, HostStats config) {
		// Rejects null or empty names and null configs; configs for filtered-out hosts are dropped
		// without error.
		if (hostName == null || TextUtils.isEmpty(hostName) || config == null)
			throw new IllegalArgumentException(DecryptString.decryptString("") + hostName + DecryptString.decryptString("") + config);
		if (!hostFilter.accepts(hostName))
			return;
		synchronized (hosts) {
			ensureLoaded();
			if (hosts.containsKey(hostName)) {
				HostRecord record = hosts.get(hostName);
				// Existing records collect the new result instead of being replaced.
				record.addResult(config);
			} else {
				HostRecord record = new HostRecord(hostName);
				record.addResult(config);
				hosts.put(hostName, record);
			}
		}
	}

	protected boolean ensureLoaded() {
		synchronized (hosts) {
			if (loaded) {
				return true;
			}
			// Set before reading, so an empty, unreadable or corrupt file is not retried; hosts
			// then stays empty.
			loaded = true;
			hosts.clear();
			try {
				String json = readCache();
				if (TextUtils.isEmpty(json)) {
					return false;
				}
				// If a host record fails to parse, the exception is caught below and only the
				// records parsed before it are kept.
				loadFromJson(json);
				Logger2.logVerbose(DecryptString.decryptString(""));
				return true;
			} catch (Throwable t) {
				Logger2.logDebugMessage(DecryptString.decryptString("") + t.getMessage());
				return false;
			}
		}
	}

	protected String getDefaultHost() {
		return DecryptString.decryptString("");
	}

	protected String getPackageKey() {
		String name = packageName;
		if (DecryptString.decryptString("").equals(name))
			return packageName;
		return packageName + DecryptString.decryptString("");
	}

	public HostStats getOrFetchConfig(String hostName) {
		return getConfig(hostName, true);
	}

	public void refreshAll() {
		ArrayList<String> hostnames;
		synchronized (hosts) {
			ensureLoaded();
			hostnames = new ArrayList(hosts.keySet());
			// Iterates backwards so removing an index does not shift the entries still to be
			// checked. Hosts whose record already has a current config are skipped.
			for (int i = hostnames.size() - 1; i >= 0; i--) {
				HostRecord hostRecord = hosts.get(hostnames.get(i));
				if (hostRecord != null && hostRecord.getCurrent() != null) {
					hostnames.remove(i);
				}
			}
		}
		ArrayList<HostStats> configs = fetchConfigs(hostnames);
		for (int i = 0; i < hostnames.size(); i++) {
			if (configs.get(i) == null) {
				continue;
			}
			putHostConfig(hostnames.get(i), configs.get(i));
		}
	}

	protected void loadFromJson(String input) throws JSONException {
		synchronized (hosts) {
			hosts.clear();
			JSONObject in = new JSONObject(input);
			// version checking
			if (in.optInt(DecryptString.decryptString("")) != 2) {
				throw new JSONException(DecryptString.decryptString(""));
			}
			JSONArray hostArray = in.optJSONArray(DecryptString.decryptString(""));
			if (hostArray != null) {
				for (int i = 0; i < hostArray.length(); i++) {
					HostRecord record = (new HostRecord()).fromJson(hostArray.getJSONObject(i));
					hosts.put(record.getKey(), record);
				}
			}

			JSONArray cacheArray = in.optJSONArray(DecryptString.decryptString(""));
			if (cacheArray != null) {
				for (int i = 0; i < cacheArray.length(); i++) {
					JSONObject cachedConfig = cacheArray.getJSONObject(i);
					// Cache entries without a host are skipped, and a malformed one is logged and
					// skipped without aborting the load.
					String host = cachedConfig.optString(DecryptString.decryptString(""));
					if (!TextUtils.isEmpty(host)) {
						// add the entry to the global cache
						try {
							HostStats stats = new HostStats(host).fromJson(cachedConfig);
							hostCache.put(stats.host, stats);
							Logger2.logDebugMessage(DecryptString.decryptString("") + stats.host);
						} catch (JSONException e) {
							// invalid entry....
							Logger2.logDebugMessage(DecryptString.decryptString(""));
						}

					}
				}
			}
		}
	}

	public String describeHosts() {
		StringBuilder builder = new StringBuilder();
		synchronized (hosts) {
			for (Map.Entry<String, HostRecord> entrySet : hosts.entrySet()) {
				builder.append(entrySet.getKey());
				builder.append(DecryptString.decryptString(""));
				HostRecord record = entrySet.getValue();
				builder.append(record.toString());
				builder.append(DecryptString.decryptString(""));
			}
		}
		return builder.toString();
	}

	protected HostStats peekConfig(String hostName) {
		HostRecord record;
		synchronized (hosts) {
			ensureLoaded();
			record = hosts.get(hostName);
		}
		if (record != null) {
			// Freshness is not checked here; getConfig decides whether the result is still usable.
			HostStats currentHost = record.getCurrent();
			if (currentHost != null)
				return currentHost;
		}
		return null;
	}

	public void saveCache() {
		FileOutputStream out = null;
		BufferedOutputStream bufferedOutputStream = null;
		// Holding the hosts lock keeps the snapshot and the file write consistent with concurrent
		// updates to hosts.
		synchronized (hosts) {
			try {
				JSONObject json = toJson();
				String jsonString = json.toString();
				Logger2.logVerbose(DecryptString.decryptString("") + jsonString);
				if (TextUtils.isEmpty(jsonString))
					return;
				out = appContext.openFileOutput(getCacheFileName(), Context.MODE_PRIVATE);
				bufferedOutputStream = new BufferedOutputStream(out);
				// The JSON is encrypted with AES under the package-derived key before writing;
				// readCache reverses the same step.
				bufferedOutputStream.write(AesCipher.encrypt(getKeyBytes(), jsonString.getBytes(StandardCharsets.UTF_8)));
				bufferedOutputStream.flush();
			} catch (Exception e) {
				Logger2.logDebugMessage(DecryptString.decryptString("") + e.getMessage());
			} finally {
				FileUtils.closeQuietly(bufferedOutputStream);
				FileUtils.closeQuietly(out);
			}
		}
	}

	protected String readCache() {
		BufferedInputStream bufferedInputStream = null;
		FileInputStream in = null;
		try {
			File path = new File(appContext.getFilesDir(), getCacheFileName());
			// No file means nothing was saved yet, and null makes ensureLoaded report not loaded.
			if (!path.isFile())
				return null;
			in = new FileInputStream(path);
			bufferedInputStream = new BufferedInputStream(in);
			byte[] encryptedData = FileUtils.readBytes(bufferedInputStream);
			String json = new String(AesCipher.decrypt(getKeyBytes(), encryptedData), StandardCharsets.UTF_8);
			Logger2.logVerbose(DecryptString.decryptString("") + json);
			return json;
		} catch (Throwable t) {
			Logger2.logDebugMessage(DecryptString.decryptString("") + t.getMessage());
			return null;
		} finally {
			FileUtils.closeQuietly(bufferedInputStream);
			FileUtils.closeQuietly(in);
		}
	}

	/* Get the cached config for the given host */
	public HostStats getCachedConfig(String host) {
		synchronized (hostCache) {
			return hostCache.get(host);
		}
	}

	public void deleteCache() {
		String message = DecryptString.decryptString("");
		// The deleted file is named by getPackageKey, which is a different method from
		// getCacheFileName used by saveCache and readCache.
		String cacheName = getPackageKey();
		try {
			File path = new File(appContext.getFilesDir(), cacheName);
			if (path.exists()) {
				boolean success = path.delete();
				Logger2.logDebugMessage(message + cacheName + (success ? DecryptString.decryptString("") : DecryptString.decryptString("")));
			} else {
				Logger2.logVerbose(DecryptString.decryptString("") + cacheName + DecryptString.decryptString(""));
			}
		} catch (Exception e) {
			Logger2.logDebugMessage(message + cacheName + DecryptString.decryptString("") + e.getMessage());
		}
	}

	public static synchronized void init(Context context, HostFilter hostFilter, UrlFetcher fetcher, String appId, String packageName, String packageVersion) {
		appContext = context.getApplicationContext();
		// Falls back to the given context if no application context is available.
		if (appContext == null) {
			appContext = context;
		}
		// Only the first call creates an instance; later calls refresh only appContext. The
		// factory path does not receive packageName or packageVersion.
		if (instance == null) {
			if (factory == null) {
				instance = new RemoteConfig(context, hostFilter, fetcher, appId, packageName, packageVersion);
			} else {
				instance = factory.create(context, hostFilter, fetcher, appId);
			}
		}
	}

	public static synchronized void setFactory(ConfigFactory configFactory) {
		factory = configFactory;
		// drop the instance so the next init goes through the factory
		instance = null;
	}

	public static void updateHostEntry(String hostName, String entry) {
		// Looked up before the lock is taken. A new entry gets a one-week lifetime starting with
		// this single address; an existing entry gains the address.
		HostStats hostStats = hostCache.get(hostName);
		synchronized (hostCache) {
			if (hostStats == null) {
				hostStats = new HostStats(hostName);
				hostStats.setTtl((long) 1000 * 60 * 60 * 24 * 7);
				hostStats.addHost(entry);
				hostCache.put(hostName, hostStats);
			} else {
				hostStats.addHost(entry);
			}
		}
	}

	/* Rethrows a checked exception without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so a checked exception escapes without being declared;
		// the RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
