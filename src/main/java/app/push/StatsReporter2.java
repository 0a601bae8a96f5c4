package app.push;

/**
 * The owner of NotificationChannelTask, the stats reporter that reads a notification channel's
 * flags (EventCodec) off the main thread; nothing in the app reports them yet.
 */
class StatsReporter2 {
}
