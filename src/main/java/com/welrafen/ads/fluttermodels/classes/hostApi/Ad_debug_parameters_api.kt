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

/**
 * Error class for passing custom error details to Flutter via a thrown PlatformException.
 * @property code The error code.
 * @property message The error message.
 * @property details The error details. Must be a datatype supported by the api codec.
 */
class AdDebugParametersFlutterError (
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()

/** Encodes CodeLabelPigeon (128) as a type byte followed by its field list. */
@Suppress("UNCHECKED_CAST")
private object AdDebugParametersApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          CodeLabelPigeon.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is CodeLabelPigeon -> {
        stream.write(128)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}

/**
 * What the Flutter ad debug page asks of the host about one logged ad request: its custom
 * targeting parameters as code (key) and label (value) pairs. The index is the request's place
 * in AdDebugInfoApi.getAdDebugInfoList.
 */
interface AdDebugParametersApi {
  fun getAdDebugParameters(adDebugInfoIndex: Long): List<CodeLabelPigeon>

  companion object {
    /** The codec used by AdDebugParametersApi. */
    val codec: MessageCodec<Any?> by lazy {
      AdDebugParametersApiCodec
    }
    /** Sets up an instance of `AdDebugParametersApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: AdDebugParametersApi?) {
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.AdDebugParametersApi.getAdDebugParameters", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // The codec gives a whole number as Int when it fits in 32 bits.
            val adDebugInfoIndexArg = args[0].let { if (it is Int) it.toLong() else it as Long }
            val wrapped: List<Any?> = try {
              wrapResult(api.getAdDebugParameters(adDebugInfoIndexArg))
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
