package com.welrafen.ads.fluttermodels.classes.hostApi

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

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

/**
 * Error class for passing custom error details to Flutter via a thrown PlatformException.
 * @property code The error code.
 * @property message The error message.
 * @property details The error details. Must be a datatype supported by the api codec.
 */
class AdDebugInfoFlutterError (
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()

/** Encodes AdDebugInfo (128) and AdDebugStatistics (129) as a type byte followed by their field list. */
@Suppress("UNCHECKED_CAST")
private object AdDebugInfoApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          AdDebugInfo.fromList(it)
        }
      }
      129.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          AdDebugStatistics.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is AdDebugInfo -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      is AdDebugStatistics -> {
        stream.write(129)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}

/** What the Flutter ad debug page asks of the host: the logged ad requests and their counters. */
interface AdDebugInfoApi {
  fun getAdDebugInfoList(): List<AdDebugInfo>
  fun getAdDebugStatistics(): AdDebugStatistics

  companion object {
    /** The codec used by AdDebugInfoApi. */
    val codec: MessageCodec<Any?> by lazy {
      AdDebugInfoApiCodec
    }
    /** Sets up an instance of `AdDebugInfoApi` to handle messages through the `binaryMessenger`. */
    fun setUp(binaryMessenger: BinaryMessenger, api: AdDebugInfoApi?) {
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.AdDebugInfoApi.getAdDebugInfoList", codec)
        if (api != null) {
          channel.setMessageHandler { _, reply ->
            val wrapped: List<Any?> = try {
              wrapResult(api.getAdDebugInfoList())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.AdDebugInfoApi.getAdDebugStatistics", codec)
        if (api != null) {
          channel.setMessageHandler { _, reply ->
            val wrapped: List<Any?> = try {
              wrapResult(api.getAdDebugStatistics())
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
