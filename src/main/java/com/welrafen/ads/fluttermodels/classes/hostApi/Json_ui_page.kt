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

/**
 * Error class for passing custom error details to Flutter via a thrown PlatformException.
 * @property code The error code.
 * @property message The error message.
 * @property details The error details. Must be a datatype supported by the api codec.
 */
class JsonUIFlutterError (
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()

/** Encodes the page's data classes as a type byte (128 and up) followed by their field list. */
@Suppress("UNCHECKED_CAST")
private object JsonUIPageApiCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      128.toByte() -> (readValue(buffer) as? List<Any?>)?.let { AdSizeData.fromList(it) }
      129.toByte() -> (readValue(buffer) as? List<Any?>)?.let { JsonUIAnalyticsEvent.fromList(it) }
      130.toByte() -> (readValue(buffer) as? List<Any?>)?.let { JsonUIClickAction.fromList(it) }
      131.toByte() -> (readValue(buffer) as? List<Any?>)?.let { ScrollViewFrame.fromList(it) }
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is AdSizeData -> { stream.write(128); writeValue(stream, value.toList()) }
      is JsonUIAnalyticsEvent -> { stream.write(129); writeValue(stream, value.toList()) }
      is JsonUIClickAction -> { stream.write(130); writeValue(stream, value.toList()) }
      is ScrollViewFrame -> { stream.write(131); writeValue(stream, value.toList()) }
      else -> super.writeValue(stream, value)
    }
  }
}

/**
 * What a Flutter-hosted JSON UI ad page asks of the host (ad type and data, language, app name)
 * and tells it (clicks, analytics, its size and scroll frames). Enums travel as their raw values.
 */
interface JsonUIPageApi {
  val adType: AdType
  fun getAdDataDictionary(callback: (Result<Map<String, String>>) -> Unit)
  fun getAdsAdditionalDataDictionary(callback: (Result<Map<String, String>>) -> Unit)
  fun getAppLanguage(): AppLanguage
  fun getAdSupportedAppName(): AdSupportedAppName
  fun sendClickAction(clickAction: JsonUIClickAction)
  fun sendAnalytics(analytics: JsonUIAnalyticsEvent)
  fun sendAdSize(adSize: AdSizeData)
  fun sendScrollViewFramesToHandleManualScroll(frames: List<ScrollViewFrame>)

  companion object {
    /** The codec used by JsonUIPageApi. */
    val codec: MessageCodec<Any?> by lazy {
      JsonUIPageApiCodec
    }
    /**
     * Sets up an instance of `JsonUIPageApi` to handle messages through the `binaryMessenger`; a
     * null api removes the handlers.
     */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: JsonUIPageApi?) {
      /**
       * Registers the channel of [method]: [call] gets the api and the message's arguments, and
       * the reply wraps its result (null for a method without one) or error.
       */
      fun handle(method: String, call: (JsonUIPageApi, List<Any?>) -> Any?) {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.JsonUIPageApi.$method", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val wrapped: List<Any?> = try {
              wrapResult(call(api, message as List<Any?>? ?: emptyList()))
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      /** Registers the channel of a method that answers through a callback. */
      fun handleAsync(method: String, call: (JsonUIPageApi, (Result<Any?>) -> Unit) -> Unit) {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.JsonUIPageApi.$method", codec)
        if (api != null) {
          channel.setMessageHandler { _, reply ->
            call(api) { result ->
              val error = result.exceptionOrNull()
              reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      handle("getAdType") { host, _ -> host.adType.raw }
      handleAsync("getAdDataDictionary") { host, callback -> host.getAdDataDictionary(callback) }
      handleAsync("getAdsAdditionalDataDictionary") { host, callback -> host.getAdsAdditionalDataDictionary(callback) }
      handle("getAppLanguage") { host, _ -> host.getAppLanguage().raw }
      handle("getAdSupportedAppName") { host, _ -> host.getAdSupportedAppName().raw }
      handle("sendClickAction") { host, args -> host.sendClickAction(args[0] as JsonUIClickAction); null }
      handle("sendAnalytics") { host, args -> host.sendAnalytics(args[0] as JsonUIAnalyticsEvent); null }
      handle("sendAdSize") { host, args -> host.sendAdSize(args[0] as AdSizeData); null }
      handle("sendScrollViewFramesToHandleManualScroll") { host, args ->
        host.sendScrollViewFramesToHandleManualScroll(args[0] as List<ScrollViewFrame>); null
      }
    }
  }
}
