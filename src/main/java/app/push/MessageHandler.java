package app.push;

import android.content.Context;
import android.content.Intent;

/**
 * Entry points for incoming messages: raw intents tagged with a type, and app command records.
 */
public interface MessageHandler {
	/**
	 * 处理消息 intent
	 * @param context 	  上下文
	 * @param intent      消息 intent
	 * @param messageType 消息类型
	 */
	void handleIntent(Context context, Intent intent, String messageType);

	/**
	 * 处理 app 命令消息
	 * @param context 	 上下文
	 * @param cmd 		 消息
	 */
	void handleCommand(Context context, AppRecord cmd);
}
