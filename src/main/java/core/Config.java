package core;

import android.content.Context;

/**
 * A loaded configuration: values by path, the kind of source it came from and an id of its
 * content.
 */
public interface Config {
    String getConfigId();

    SourceType getSourceType();

    String getValue(String path);

    Context getContext();
}
