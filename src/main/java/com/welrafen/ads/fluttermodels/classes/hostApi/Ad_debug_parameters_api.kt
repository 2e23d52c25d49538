package com.welrafen.ads.fluttermodels.classes.hostApi

import android.util.Log

private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

private fun wrapError(exception: Throwable): List<Any?> {
  // Only AdDebugParametersFlutterError supplies its own code and details; everything else is
  // described from the exception itself.
  return if (exception is AdDebugParametersFlutterError) {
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
