/*
 * Builds a display name for the device from its build manufacturer and model strings.
 */
package com.ixbevel.toctoc.ui;

import android.os.Build;

public class DeviceInfo {
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    // This avoids repeats: a model already starting with the manufacturer is used alone, otherwise
    // the two are joined with a space. The check is case-sensitive.
    if (model.startsWith(manufacturer)) {
      return capitalize(model);
    } else {
      return capitalize(manufacturer) + " " + model;
    }
  }

  public static String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      // Only the first character changes: "samsung" becomes "Samsung". Null or empty input gives
      // "".
      return Character.toUpperCase(first) + s.substring(1);
    }
  }
}
