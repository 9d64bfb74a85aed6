/*
 * Debug logging calls for the calendar package; both bodies are empty, so calls do nothing.
 */
package com.dorsadex.jjs.widgts.HorizontalCalendarListview;

final class Logr {
  public static void d(String msg) {
  }

  public static void d(String format, Object... args) {
  }
}
