package app.push;

/**
 * What RemoteConfig hands out while it has no fresh config for a host: the addresses of the
 * previous config, if any, sharing their records, so results still count; it is never fresh,
 * so its users ask for a refresh.
 */
public class ChildLogger extends HostStats {
    final RemoteConfig owner;

    public ChildLogger(RemoteConfig owner, String host, HostStats previous) {
        super(host);
        this.owner = owner;
        setTtl(0);
        if (previous != null) {
            synchronized (previous) {
                entries.addAll(previous.entries);
            }
        }
    }
}
