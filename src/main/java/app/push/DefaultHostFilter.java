package app.push;

import android.text.TextUtils;

/**
 * Keeps configs for names only: an address written as numbers (IPv4, or IPv6 with colons) is
 * already where to connect.
 */
public class DefaultHostFilter implements HostFilter {
    final RemoteConfig owner;

    public DefaultHostFilter(RemoteConfig owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(String host) {
        return !TextUtils.isEmpty(host) && !host.contains(":") && !host.matches("[0-9.]+");
    }
}
