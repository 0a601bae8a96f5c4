/*
 * Gathers three network facts for the device: the first non-loopback IPv4 address from the
 * interface list, the kind of active connection from ConnectivityManager, and one field read from
 * a JSON reply at the HTTPS endpoint held in url. The methods share no state except url, and each
 * reads its string constants from DecryptString.decryptString when it runs. getLocalIpAddress and
 * fetchPublicIp catch every Exception, print it and return null, so callers must handle null.
 * fetchPublicIp does blocking network I/O, so it must run off the main thread; NetworkPlugin runs
 * it on a worker.
 */
package network

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import com.decryptstringmanager.DecryptString
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.json.JSONObject

/**
 * Wraps the given context so that getSystemService in getNetworkType resolves through it.
 */
class NetworkInfoHelper(private val context: Context) : ContextWrapper(context) {
    /**
     * Computed once per instance at construction and read only by fetchPublicIp.
     */
    private val url = DecryptString.decryptString("3d3823e794bd090a91d3a97925a3dd6c78e2e698e656f1026a62a196c27248532a9706c5036964c0460478544dff7f4e")

    // Returns the first non-loopback IPv4 address; if it contains the first marker,
    // it is cut at the second marker and upper-cased
    fun getLocalIpAddress(): String? {
        // Any exception raised while enumerating interfaces ends the scan, and the method returns
        // null instead of throwing.
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val enumIpAddr = networkInterface.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        // An address whose hostAddress is null is skipped, and the scan continues
                        // with the next address.
                        val ip: String = inetAddress.hostAddress ?: continue
                        val isIPv4 = inetAddress is Inet4Address
                        if (isIPv4) {
                            // Addresses without the first marker are returned unchanged; only
                            // addresses that contain it are trimmed and upper-cased below.
                            val markerMissing = ip.indexOf(DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")) < 0
                            if (markerMissing)
                                return ip
                            else {
                                val end = ip.indexOf(DecryptString.decryptString("5ed88ae302f0d4d6cde5ed344de8f17f"))
                                // If the second marker is absent, the whole address is
                                // upper-cased; if it is found at index 5, substring(0, 5) keeps
                                // characters 0 to 4.
                                return if (end < 0)
                                    ip.uppercase(Locale.getDefault())
                                else
                                    ip.substring(0, end).uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no interface yields a non-loopback IPv4 address, or after an exception was
        // caught.
        return null
    }



    /**
     * Maps the active network to one of four strings: no active network, mobile, Wi-Fi, or any
     * other connection type.
     */
    fun getNetworkType(): String? {
        // The cast throws if the named service is not a ConnectivityManager, and this method does
        // not catch it.
        val connectivityManager = getSystemService(DecryptString.decryptString("2fb3761ce11faf73887cf2e366521072")) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, which selects the first
        // branch.
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            return DecryptString.decryptString("9d4bf4abff03cbdcecbbd01229ed35e4")
        } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            return DecryptString.decryptString("5a5a5fc5dee50478d612e42b0dc27130")
        } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return DecryptString.decryptString("cfa750e308c0ff54801b1ef17b5e20f4")
        } else {
            return DecryptString.decryptString("2227add97d2d285a2d9ad3f168ea3ec2")
        }
    }


    // Requests [url] over HTTPS and returns one field of its JSON reply
    fun fetchPublicIp(): String? {
        try {
            val myUrl = URL(url)
            // The cast requires an https URL; any other scheme raises ClassCastException, which
            // the catch below turns into null.
            val conn = myUrl.openConnection() as HttpsURLConnection
            conn.requestMethod = DecryptString.decryptString("53afc18fed507949c49aaee82b97bee9")
            // Both timeouts are 60000 ms, so a stalled server can hold the worker thread for up to
            // a minute while connecting and again while reading.
            conn.readTimeout = 60000
            conn.connectTimeout = 60000
            conn.sslSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
            conn.doInput = true

            // Reading responseCode sends the request; any status other than 200 skips the body and
            // returns null.
            val responseCode = conn.responseCode
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                conn.connect()
                val responseStream = conn.inputStream
                val responseStreamReader = BufferedReader(InputStreamReader(responseStream, DecryptString.decryptString("39c66132edc02cd262561b19dcb48275")))
                val stringBuilder = StringBuilder()
                var line: String? = null
                // Each line is appended followed by a separator string, so the parser receives the
                // complete body.
                while (responseStreamReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line).append(DecryptString.decryptString("7ae4569b5e3ce972de993b4cb2fff5f2"))
                }
                responseStreamReader.close()
                responseStream.close()

                // Parse JSON response
                val jsonObject = JSONObject(stringBuilder.toString())
                // getString throws JSONException when the key is missing, and the catch below
                // turns that into null.
                return jsonObject.getString(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
