package com.welrafen.ads.serverdrivenui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.welrafen.ads.serverdrivenui.AdContext
import com.welrafen.ads.serverdrivenui.models.BackgroundSupport
import com.welrafen.ads.serverdrivenui.models.BorderSupport
import com.welrafen.ads.serverdrivenui.models.ButtonSupport
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean

/**
 * A button UI component that inherits from TextViewUI and implements ButtonSupport, BorderSupport, and BackgroundSupport.
 *
 * @param data The data object representing the button.
 */
class ButtonUI(data: Data) : TextViewUI(data), ButtonSupport, BorderSupport,
    BackgroundSupport {
    /**
     * The AdContext this button was last composed with.
     */
    override lateinit var adContext: AdContext

    override val urlString: String? = data.url
    override val backgroundColor: String? = data.background
    override val textPadding: Float? = data.textPadding
    override val borderWidth: Float? = data.borderWidth
    override val borderColor: String? = data.borderColor
    override val cornerRadius: Int? = data.cornerRadius?.toInt()
    override val isVisible: ParsedBoolean? = data.isVisible

    @Composable
    override fun Content(adContext: AdContext, columnScope: ColumnScope?, rowScope: RowScope?) {
        // Stored before the visibility check so the lateinit property is set even when nothing is
        // drawn; reading it before the first Content call throws.
        this.adContext = adContext

        // Hidden buttons draw nothing and report no appear event.
        if (!this.isVisible(adContext)) {
            return
        }

        if (this.isTextLink) {
            // Text links are drawn as plain text, without the surrounding scopes
            super<TextViewUI>.Content(adContext, null, null)
        } else {
            // Taps report the raw data object, not the text after dynamic substitution.
            Button(
                onClick = { adContext.onTapEvent(data) },
                modifier = Modifier.size(this).border(this).cornerRadius(this).padding(this),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = backgroundColor(),
                    contentColor = fontColor()
                )
            ) {
                // A missing text is treated as empty before dynamic string substitution.
                val text = adContext.getDynamicAdStrings(data.text ?: "")
                Text(
                    text = text,
                    modifier = Modifier.textPadding(this@ButtonUI),
                    fontSize = this@ButtonUI.fontSize(),
                    fontFamily = this@ButtonUI.fontFamily(),
                    color = this@ButtonUI.fontColor(),
                    fontWeight = this@ButtonUI.fontWeight(),
                    fontStyle = this@ButtonUI.fontStyle(),
                    textDecoration = this@ButtonUI.textDecoration(),
                    textAlign = this@ButtonUI.textAlign(),
                    letterSpacing = this@ButtonUI.letterSpacing(),
                )
            }

            // This is sent once each time this branch enters the composition, not on every
            // recomposition. Text links do not report it here.
            LaunchedEffect(data) {
                adContext.onAppearEvent(data)
            }
        }
    }
}
