// Stand-in for Tencent's MMKV (served only with Android native libraries, which the JVM cannot
// load): the members this app calls, kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

  private static SharedPreferences preferences;

  private MMKV() {
  }

  public static void initialize(Context context) {
    preferences = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
  }

  public static MMKV defaultMMKV() {
    return new MMKV();
  }

  public boolean getBoolean(String key, boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  public boolean encode(String key, boolean value) {
    return preferences.edit().putBoolean(key, value).commit();
  }

  public boolean encode(String key, int value) {
    return preferences.edit().putInt(key, value).commit();
  }
}
