/*
 * Builds sample server-driven UI trees for a debug screen, one per ComponentType. createSample
 * wraps whichever sample the type selects in a JsonUIAd titled with the type name and sized to the
 * fixed Height. The leaf samples (text, HTML text, button, image, video) each set style fields on
 * a single component and take optional overrides that fall back to built-in defaults. The
 * container samples create a Horizontal, Vertical, Overlay or Scroll component and then call add
 * on it once per child, reusing the leaf helpers, so nested layouts come from the same building
 * blocks.
 */
package com.welrafen.ads.debug.compose

import com.welrafen.ads.extensions.parameter
import com.welrafen.ads.serverdrivenui.add
import com.welrafen.ads.serverdrivenui.component
import com.welrafen.ads.serverdrivenui.models.Component
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.JsonUIAd
import com.welrafen.ads.serverdrivenui.models.ScrollAxis

class ComponentBuilder {
    /**
     * Shared styling values: Color1 is the text colour for text and buttons, Color2 is the button
     * fill, and Background fills the row, column, spacer row and overlay containers.
     */
    companion object {
        const val Height = 400f
        const val Color1 = "#51585D"
        const val Color2 = "#007CB0"
        const val Background = "#80333333"
    }

    /**
     * The ad title is the enum name, so each sample can be told apart by its type, and every call
     * builds a new tree.
     */
    fun createSample(type: ComponentType) =
            add(JsonUIAd(
                    adTitle = type.name,
                    height = Height
            )) {
                // Any type not listed here falls back to a plain text sample instead of failing.
                when (type) {
                    ComponentType.Button -> sampleButton()
                    ComponentType.Horizontal -> sampleHorizontal()
                    ComponentType.Vertical -> sampleVertical()
                    ComponentType.Image -> sampleImage()
                    ComponentType.Text -> sampleText()
                    ComponentType.HtmlText -> sampleHtmlText()
                    ComponentType.Scroll -> sampleScroll()
                    ComponentType.Video -> samplVideo()
                    ComponentType.Spacer -> sampleSpacer()
                    ComponentType.Overlay -> sampleOverlay()
                    else -> sampleText()
                }
            }

    /**
     * A null text uses the pangram. fontSize is a plain Float that goes through the parameter
     * extension before assignment, so callers pass 20f and not a wrapped value.
     */
    fun sampleText(text: String? = null, width: Int? = null, fontSize: Float = 20f) =
            component(ComponentType.Text, width) {
                this.text = text ?: "The quick brown fox jumps over the very lazy dog"
                fontColor = Color1
                this.fontSize = fontSize.parameter
                isBold = false
                isUnderlined = false
                paddingLeft = 5f
                paddingTop = 5f
                paddingRight = 5f
                paddingBottom = 5f
                alignment = JAlignment.Center
            }

    /**
     * Unlike the other leaf samples it takes no width, so it is always built with component's
     * default width.
     */
    fun sampleHtmlText(text: String? = null) =
        component(ComponentType.HtmlText) {
            // Mixes a hex font colour and a named colour, so both forms of HTML colour can be
            // checked in one component.
            this.text = text ?: "<a>This is a  <font color='#800000FF'> blue text</font> and this is a <font color='red'> red text</font> </a>"
            paddingLeft = 5f
            paddingTop = 5f
            paddingRight = 5f
            paddingBottom = 5f
        }

    /**
     * The label is drawn in Color1 over a Color2 fill with a fixed link target, and only the label
     * and width can be overridden.
     */
    fun sampleButton(text: String? = null, width: Int? = null) =
            component(ComponentType.Button, width) {
                this.text = text ?: "Button"
                fontColor = Color1
                background = Color2
                url = "https://facebook.com"
                fontSize = 20f.parameter
                isBold = false
                isUnderlined = false
                cornerRadius = 40f
                alignment = JAlignment.Center
            }

    fun sampleImage(url: String? = null, width: Int? = null) =
            component(ComponentType.Image, width) {
                this.url =
                        url ?: "https://upload.wikimedia.org/wikipedia/commons/thumb/8/85/%22_Shot_From_The_Sky%22_Army_Show_1945_Oak_Ridge_%2824971013612%29.jpg/1024px-%22_Shot_From_The_Sky%22_Army_Show_1945_Oak_Ridge_%2824971013612%29.jpg"
                paddingLeft = 5f
                paddingTop = 5f
                paddingRight = 5f
                paddingBottom = 5f
                // A fixed height of 300, below the ad Height of 400; callers that pass only a URL
                // keep this height and the padding.
                height = 300f
            }

    /**
     * Only the URL and width can be overridden; no padding or size is set on the video.
     */
    fun samplVideo(url: String? = null, width: Int? = null) =
            component(ComponentType.Video, width) {
                this.url =
                        url ?: "https://r1---sn-ab5sznlk.c.2mdn.net/videoplayback/id/88e7d52671a795db/itag/15/source/doubleclick/ratebypass/yes/mime/video%2Fmp4/acao/yes/ip/0.0.0.0/ipbits/0/expire/3793017004/sparams/acao,expire,id,ip,ipbits,ipbypass,itag,mh,mime,mip,mm,mn,ms,mv,mvi,pl,ratebypass,source/signature/56B622E2B50099976F62670F988A636AF44107EC.01C46227E363B0D87DFDEE4C3E6E6AE32284A7D3/key/cms1/mh/8e/pl/23/redirect_counter/1/rm/sn-25gkr76/req_id/ba693d8973f4a3ee/cms_redirect/yes/ipbypass/yes/mip/203.0.113.10/mm/42/mn/sn-ab5sznlk/ms/onc/mt/1664285097/mv/m/mvi/1?file=file.mp4"
            }

    /**
     * A row of three children: text, button, text. Each add call gets a lambda that builds one
     * fresh child.
     */
    fun sampleHorizontal(): Component {
        val component = component(ComponentType.Horizontal) {
            alignment = JAlignment.Center
            background = Background
            spacing = 20f.parameter
        }

        // The add calls run in sequence and pass the children One, Two, Three in that order.
        add(component) {
            sampleText("One")
        }

        add(component) {
            sampleButton("Two")
        }

        add(component) {
            sampleText("Three")
        }

        return component
    }

    /**
     * Mirrors sampleHorizontal with the roles swapped, giving button, text, button.
     */
    fun sampleVertical(): Component {
        val component = component(ComponentType.Vertical) {
            alignment = JAlignment.Center
            background = Background
            spacing = 20f.parameter
        }

        add(component) {
            sampleButton("One")
        }

        add(component) {
            sampleText("Two")
        }

        add(component) {
            sampleButton("Three")
        }

        return component
    }


    /**
     * The same row as sampleHorizontal, except the middle child is an empty Spacer. The container
     * is created with width -1, the only sample that passes an explicit width to a container.
     */
    fun sampleSpacer(): Component {
        val component = component(ComponentType.Horizontal, -1) {
            alignment = JAlignment.Center
            background = Background
        }

        add(component) {
            sampleText("One")
        }

        add(component) {
            // The empty lambda leaves every field of the spacer at its default.
            component(ComponentType.Spacer) {}
        }

        add(component) {
            sampleText("Three")
        }

        return component
    }

    /**
     * Layers a video, an image and a whole vertical sample in one Overlay. sampleVertical builds
     * its own three children, so this tree nests containers two levels deep.
     */
    fun sampleOverlay(): Component {
        val component = component(ComponentType.Overlay) {
            alignment = JAlignment.Center
            background = Background
        }

        add(component) {
            samplVideo()
        }

        add(component) {
            sampleImage()
        }

        add(component) {
            sampleVertical()
        }

        return component
    }

    fun sampleScroll(): Component {
        // Vertical scrolling with scrollSeconds 1.0 and totalScrollAmount 20; the children below
        // supply the content to scroll through.
        val component = component(ComponentType.Scroll) {
            scrollAxis = ScrollAxis.Vertical
            scrollSeconds = 1.0f
            totalScrollAmount = 20
        }

        add(component) {
            // A long multi-line text child at the default 20f size, with width left null.
            sampleText(
                    """It is a period of civil war.
Rebel spaceships, 
striking from a hidden base,
have won their first victory against 
the evil Galactic Empire.

During the battle,
Rebel spies managed 
to steal secret plans
to the Empire's ultimate weapon,
the DEATH STAR, 
and space station with enough power
to destroy an entire planet.

Pursued by 
the Empire's sinister agents,
Princess Leia races home 
aboard her starship,
custodian of the stolen plans
that can save her people
and restore freedom 
to the galaxy.""".trimIndent(),
                    fontSize = 20f
            )
        }

        add(component) {
            // The second child overrides only the image URL and keeps the 300 height and padding
            // from sampleImage.
            sampleImage("https://img.static.example/pi/logos/logo.png")
        }


        return component
    }
}
