package app.push;

import android.content.SharedPreferences;

class PrefsWriter implements Runnable {
  final String value;
  final String prefsName;
  final String key;
  final PrefsStore owner;

  PrefsWriter(PrefsStore owner, String prefsName, String key, String value) {
    this.owner = owner;
    this.prefsName = prefsName;
    this.key = key;
    this.value = value;
  }

  @Override
  public void run() {
    // Mode 4 is MODE_MULTI_PROCESS. commit writes synchronously, so this is meant to run off the
    // main thread.
    SharedPreferences.Editor editor = this.owner.context.getSharedPreferences(this.prefsName, 4).edit();
    editor.putString(this.key, this.value);
    editor.commit();
  }
}
