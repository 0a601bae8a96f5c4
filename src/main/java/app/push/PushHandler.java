package app.push;

/**
 * A named handler for one push command type.
 */
public interface PushHandler {
  String getName();

  /**
   * Receives the legacy message, its command type and the parsed message together.
   */
  void handle(DataPacket message, CommandType commandType, PushMessage5 pushMessage);
}
