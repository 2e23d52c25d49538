package com.welrafen.ads.fluttermodels.classes.hostApi

import android.util.Log

private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

private fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is AdDebugInfoFlutterError) {
    listOf(
      exception.code,
      exception.message,
      exception.details
    )
  } else {
    // Other exceptions keep the same three-entry shape: class name, message text, then cause with
    // stack trace.
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}
