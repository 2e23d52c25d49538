package com.welrafen.ads.fluttermodels.classes.hostApi

import android.util.Log

private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}
/**
 * Always returns three entries: code, message, details. Other exceptions fill the same slots with
 * class name, text and cause plus stack trace.
 */
private fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is JsonUIFlutterError) {
    listOf(
      exception.code,
      exception.message,
      exception.details
    )
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}
