package anet.channel.strategy.dispatch;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The hosts whose connection strategies are fetched from the dispatch server.
 */
public class HttpDispatcher {
    private static final HttpDispatcher INSTANCE = new HttpDispatcher();

    private final Set<String> hosts = new CopyOnWriteArraySet<String>();

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public void addHosts(List<String> list) {
        if (list != null) {
            hosts.addAll(list);
        }
    }
}
