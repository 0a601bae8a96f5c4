package anetwork.channel.aidl;

/**
 * The data a result callback receives; no part of this app delivers one.
 */
public interface ResultData {
}
