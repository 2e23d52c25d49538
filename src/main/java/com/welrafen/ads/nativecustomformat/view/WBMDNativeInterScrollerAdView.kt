/*
 * Shows an inter-scroller native custom-format ad with Jetpack Compose inside a view-binding
 * layout. The view reads the title, subtitle, CTA label, two additional links and job code from
 * its view model and passes them as plain values to the composables in the companion object. Taps
 * on the root view or the CTA button go to the view model. Taps on the additional links build an
 * analytics event and go to the listener with the link URL. Custom-format support is delegated to
 * the same view model that backs the view.
 */
package com.welrafen.ads.nativecustomformat.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.R
import com.welrafen.ads.compose.ui.colorFromAttr
import com.welrafen.ads.compose.ui.floatFromAttr
import com.welrafen.ads.compose.ui.proximaNova
import com.welrafen.ads.databinding.NativeAdComposableLayoutBinding
import com.welrafen.ads.extensions.stripHtml
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.model.AdLabel
import com.welrafen.ads.nativecustomformat.WBMDCustomNativeAdFormatSupport
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType
import com.welrafen.ads.analytics.WBMDAdsAnalyticsEventData
import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeInterScrollerAdViewModel

/**
 * Inter Scroller ad implementation view.
 * @param viewModel: WBMDNativeInterScrollerAdViewModel
 * */
class WBMDNativeInterScrollerAdView(val context: Context, viewModel: WBMDNativeInterScrollerAdViewModel) :
  WBMDNativeConnectBaseView<WBMDNativeInterScrollerAdViewModel, NativeAdComposableLayoutBinding>(viewModel),
  WBMDCustomNativeAdFormatSupport by viewModel {

  /**
   * Runs during construction, so binding is ready before setAdAppearance reads
   * binding.adItemLayoutRoot.
   */
  init {
    initBinding(context)
  }

  override val layoutId: Int get() = R.layout.native_ad_composable_layout

  override fun setAdAppearance(context: Context) {
    // Writes the AdLabel.parse result back into the view model before the Compose content is set.
    viewModel.label = AdLabel.parse(context, viewModel.label)

    with(binding.adItemLayoutRoot) {
      // View model values are read when this lambda runs and passed down as plain parameters, so
      // the composables do not see the view model directly.
      setContent {
        AdView(
          title = viewModel.title,
          subtitle = viewModel.subtitle,
          buttonLabel = viewModel.primaryCTA,
          onClickButton = { viewModel.onNativeAdViewTapped() },
          additionalLink1 = viewModel.additionalLink1,
          onClickLink1 = viewModel.additionalLink1.onClickLink(),
          additionalLink2 = viewModel.additionalLink2,
          onClickLink2 = viewModel.additionalLink2.onClickLink(),
          jobCode = viewModel.jobCode
        )
      }
      // A tap anywhere on the root view reports the same event as the CTA button, so both paths
      // reach onNativeAdViewTapped.
      setOnClickListener {
        viewModel.onNativeAdViewTapped()
      }
    }
  }

  /**
   * Builds one click handler per link. The type string is worked out when the link is clicked, not
   * when the handler is built. For example, MedicationGuide with promoId "42" gives "medguide-42",
   * and any other link type gives "-42". If listener is null, the click does nothing.
   */
  private fun WBMDAdsAdditionalLink.onClickLink(): () -> Unit {
    return {
      val type = when (this.linkType) {
        WBMDAdsAdditionalLinkType.MedicationGuide -> "medguide"
        WBMDAdsAdditionalLinkType.PrescribingInformation -> "pilink"
        else -> ""
      } + "-" + viewModel.promoId

      val analyticsEventData = WBMDAdsAnalyticsEventData.Builder.buildInterScrollerAdButtonClick(
        type
      )

      listener?.onAdditionalLinkTapped(
        context,
        nativeCustomFormatAd,
        this.linkURL,
        analyticsEventData
      )
    }
  }

  companion object {

    @Composable
    fun AdView(
      title: String,
      subtitle: String,
      buttonLabel: String,
      onClickButton: () -> Unit,
      additionalLink1: WBMDAdsAdditionalLink,
      onClickLink1: () -> Unit,
      additionalLink2: WBMDAdsAdditionalLink,
      onClickLink2: () -> Unit,
      jobCode: String
    ) {
      // Children are drawn in order and aligned to the bottom centre, so later children paint over
      // earlier ones.
      Box(
        modifier = Modifier
          .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
      ) {
        // Empty 200dp strip in the image tint colour, sitting at the bottom behind the content
        // column.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(colorFromAttr(R.attr.interScrollerImageTintColor))
        ) {

        }

        Content(
          title = title,
          subtitle = subtitle,
          buttonLabel = buttonLabel,
          onClickButton = onClickButton,
          additionalLink1 = additionalLink1,
          onClickLink1 = onClickLink1,
          additionalLink2 = additionalLink2,
          onClickLink2 = onClickLink2,
          jobCode = jobCode
        )
        // Drawn after Content, so the title sits on top of it, anchored to the bottom with 64dp of
        // bottom padding.
        AdTitleText(title)
      }
    }

    @Composable
    private fun Content(
      title: String,
      subtitle: String,
      buttonLabel: String,
      onClickButton: () -> Unit,
      additionalLink1: WBMDAdsAdditionalLink,
      onClickLink1: () -> Unit,
      additionalLink2: WBMDAdsAdditionalLink,
      onClickLink2: () -> Unit,
      jobCode: String
    ) {
      // Fills the Box with 16dp vertical padding and centres its children vertically.
      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
      ) {
        AdSubTitleText(subtitle)

        Spacer(modifier = Modifier.height(20.dp))

        Column(
          modifier = Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          AdButton(buttonLabel, onClickButton)

          // The links row appears only if at least one link has text. If only one has text, both
          // links are still composed, and the empty one still takes part in the 16dp spacing.
          if (additionalLink1.linkText.isNotEmpty() || additionalLink2.linkText.isNotEmpty()) {
            Row(
              modifier = Modifier.padding(
                start = 28.dp, top = 0.dp, end = 0.dp, bottom = 0.dp
              ),
              horizontalArrangement = Arrangement.spacedBy(16.dp),
              verticalAlignment = Alignment.Top
            ) {
              AdditionalLink(additionalLink1.linkText, onClickLink1)
              AdditionalLink(additionalLink2.linkText, onClickLink2)
            }
          }

          // The job code is always shown, even when empty, so its 8dp top padding always takes
          // space.
          AdJobCode(jobCode)
        }

        Spacer(modifier = Modifier.height(44.dp))

        // Fills the width and keeps its aspect ratio for height. It is tinted with the same
        // attribute as the bottom strip so the two blend.
        Image(
          modifier = Modifier.fillMaxWidth(),
          painter = painterResource(id = R.drawable.interscroller_ad_bg),
          contentDescription = "",
          contentScale = ContentScale.FillWidth,
          colorFilter = ColorFilter.tint(color = colorFromAttr(R.attr.interScrollerImageTintColor))
        )
      }
    }

    @Composable
    private fun AdTitleText(title: String) {
      // The raw title passes through stripHtml before display; the subtitle is handled the same
      // way below.
      val strippedTitle = title.stripHtml()
      Text(
        text = strippedTitle,
        modifier = Modifier.padding(
          start = 28.dp, top = 16.dp, end = 32.dp, bottom = 64.dp
        ),
        color = colorFromAttr(R.attr.interScrollerTitleColor),
        fontSize = floatFromAttr(R.attr.interScrollerTitleFontSize).sp,
        fontFamily = proximaNova,
        textAlign = TextAlign.Left
      )
    }

    @Composable
    private fun AdSubTitleText(subtitle: String) {
      val strippedSubtitle = subtitle.stripHtml()
      Text(
        text = strippedSubtitle,
        modifier = Modifier.padding(
          start = 28.dp, top = 40.dp, end = 32.dp, bottom = 0.dp
        ),
        color = colorFromAttr(R.attr.interScrollerSubTitleColor),
        fontSize = floatFromAttr(R.attr.interScrollerSubTitleFontSize).sp,
        fontFamily = proximaNova,
        textAlign = TextAlign.Left
      )
    }

    @Composable
    private fun AdButton(buttonTitle: String, onClickButton: () -> Unit) {
      // Only the background colour comes from a theme attribute; the label colour is fixed white.
      val customColors = ButtonDefaults.buttonColors(
        backgroundColor = colorFromAttr(R.attr.interScrollerButtonColor),
        contentColor = Color.White,
      )
      // Modifier order matters here. The height is set first, then the 28dp start padding is
      // applied, and the clip applies only inside that padding. A 40dp corner radius on a
      // 43dp-high button gives a pill shape.
      Button(
        modifier = Modifier
          .height(43.dp)
          .padding(
            start = 28.dp, top = 0.dp, end = 0.dp, bottom = 0.dp
          )
          .clip(
            shape = RoundedCornerShape(40.0.dp, 40.0.dp, 40.0.dp, 40.0.dp)
          ),
        onClick = onClickButton,
        colors = customColors,
      ) {
        // The 38dp horizontal padding on the label is what sets the button's visible width around
        // short CTA text.
        Text(
          modifier = Modifier.padding(
            start = 38.dp, top = 0.dp, end = 38.dp, bottom = 0.dp
          ),
          text = buttonTitle,
          fontSize = floatFromAttr(R.attr.interScrollerButtonFontSize).sp,
          fontFamily = proximaNova,
          textAlign = TextAlign.Center
        )
      }
    }

    @Composable
    private fun AdJobCode(jobCode: String) {
      // Uses the same 28dp start inset as the other texts so the left edges line up.
      Text(
        text = jobCode,
        modifier = Modifier.padding(start = 28.dp, top = 8.dp, end = 32.dp, bottom = 0.dp),
        color = colorFromAttr(R.attr.interScrollerJobCodeColor),
        fontSize = floatFromAttr(R.attr.interScrollerJobCodeFontSize).sp,
        fontFamily = proximaNova,
        textAlign = TextAlign.Center
      )
    }

    @Composable
    private fun AdditionalLink(
      linkText: String,
      onClickLink: () -> Unit
    ) {
      // Padding comes before clickable, so the 20dp gap above the link text is not part of the tap
      // target.
      Text(
        modifier = Modifier
          .padding(
            start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp
          )
          .clickable {
            onClickLink()
          },
        text = linkText,
        color = colorFromAttr(R.attr.interScrollerAdditionalLinkColor),
        fontSize = floatFromAttr(R.attr.interScrollerAdditionalLinkFontSize).sp,
        textAlign = TextAlign.Center
      )
    }
  }
}
