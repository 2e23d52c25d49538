/*
 * Builds ad layouts through a Kotlin DSL. JsonUIAd creates an ad with an empty component list and
 * runs the caller's builder lambda on that list. Each MutableList<Component> extension creates a
 * Component through component(), appends it to the receiver list and returns it, so properties or
 * addAnalytics can be chained onto the result. Container builders append their component first and
 * then run the nested builder on that component's own data.components list, so children are stored
 * inside the parent in call order.
 */
package com.welrafen.ads.serverdrivenui

import com.welrafen.ads.serverdrivenui.models.AnalyticsData
import com.welrafen.ads.serverdrivenui.models.AnalyticsEvent
import com.welrafen.ads.serverdrivenui.models.Component
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.Data
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.JsonUIAd
import com.welrafen.ads.serverdrivenui.models.ScrollAxis
import com.welrafen.ads.serverdrivenui.models.Size

public fun JsonUIAd(
    adTitle: String,
    width: Float,
    height: Float,
    build : (MutableList<Component>.() -> Unit)
) : JsonUIAd {
    // A fresh mutable list is passed for the components so that build has a list to fill; if
    // components were null, the safe call below would skip build without any error.
    return JsonUIAd(adTitle,null, width, height, null, mutableListOf()).apply {
        components?.apply(build)
    }
}

/**
 * Because of the safe call, the lambda is not evaluated at all when components is null, and the ad
 * is returned unchanged.
 */
public fun JsonUIAd.add(component: JsonUIAd.() -> Component ) : JsonUIAd {
    components?.add(component())
    return this
}

/**
 * Nothing is built or added when data or its components list is null; this is returned either way
 * for chaining.
 */
public fun Component.add(component: Component.() -> Component ) : Component {
    data?.components?.add(component())
    return this
}

/** The same adds with the parent as the first argument, as the debug component samples call them. */
@JvmName("addToAd")
public fun add(ad: JsonUIAd, component: JsonUIAd.() -> Component) : JsonUIAd = ad.add(component)

@JvmName("addToComponent")
public fun add(parent: Component, component: Component.() -> Component) : Component = parent.add(component)

public fun component(
    type: ComponentType,
    width: Int? = null,
    build: Data.() -> Unit
) : Component {
    //Seed the data with defaults.
    val component = Component(
        type,
        Data(
            width = width?.toFloat()
        )
    )
    // data was assigned just above, so the non-null assertion holds; build runs after the seeded
    // width, so it can overwrite it.
    component.data!!.build()
    return component
}

public fun Data.padding(all: Float) {
    paddingLeft = all
    paddingTop = all
    paddingRight = all
    paddingBottom = all
}

/**
 * The Int is widened to Float, so 8 sets left and right to 8.0f and leaves top and bottom
 * untouched.
 */
public fun Data.paddingHorizontal(padding: Int) {
    paddingLeft = padding.toFloat()
    paddingRight = padding.toFloat()
}

public fun Data.paddingVertical(padding: Int) {
    paddingTop = padding.toFloat()
    paddingBottom = padding.toFloat()
}

/**
 * When data is null, config is never run and the component is returned as is.
 */
public fun Component.properties(config: Data.() -> Unit) : Component {
    data?.config()
    return this
}

public fun Component.addAnalytics(
    event: AnalyticsEvent,
    build: () -> AnalyticsData): Component {
    // If analytics is null, let is skipped, build is not invoked and null is written back, so the
    // event is only recorded when an analytics collection already exists.
    data?.analytics = data?.analytics?.let {
        it + (event to build())
    }
    return this
}

public fun MutableList<Component>.Text(
    text: String,
    width: Int? = null) : Component {
    // The Int width becomes a Float in component(); the component is appended and returned, so a
    // call such as Text("Hi").properties { } edits the stored instance.
    val component = component (type = ComponentType.Text, width) {
        this.text = text
    }
    add(component)
    return component
}

public fun MutableList<Component>.Button(
    text: String,
    width: Int? = null) : Component {
    val component = component (type = ComponentType.Button, width) {
        this.text = text
    }
    add(component)
    return component
}

public fun MutableList<Component>.Image(
    url: String) : Component {
    val component = component (type = ComponentType.Image, width = null) {
        this.url = url
    }
    add(component)
    return component
}

public fun MutableList<Component>.Video(
    url: String,
    width: Int? = null) : Component {
    val component = component (type = ComponentType.Video, width) {
        this.url = url
    }
    add(component)
    return component
}

public fun MutableList<Component>.Horizontal(
    alignment: JAlignment,
    width: Size,
    height: Size,
    build: MutableList<Component>.() -> Unit,
) : Component {
    // A null width is passed because width and height are then set from the Size values inside the
    // builder.
    val component = component (type = ComponentType.Horizontal, width = null) {
        this.alignment = alignment
        this.width = width.value.toFloat()
        this.height = height.value.toFloat()
    }
    add(component)
    // The nested builder runs only if the new data holds a components list, and it fills that list
    // rather than the receiver.
    component.data?.components?.build()
    return component
}

public fun MutableList<Component>.Vertical(
    alignment: JAlignment,
    width: Size,
    height: Size,
    build: MutableList<Component>.() -> Unit,
) : Component {
    val component = component (type = ComponentType.Vertical, width = null) {
        this.alignment = alignment
        this.width = width.value.toFloat()
        this.height = height.value.toFloat()
    }
    add(component)
    component.data?.components?.build()
    return component
}

public fun MutableList<Component>.Overlay(
    alignment: JAlignment,
    width: Size,
    height: Size,
    build: MutableList<Component>.() -> Unit,
) : Component {
    val component = component (type = ComponentType.Overlay, width = null) {
        this.alignment = alignment
        this.width = width.value.toFloat()
        this.height = height.value.toFloat()
    }
    add(component)
    component.data?.components?.build()
    return component
}

public fun MutableList<Component>.Scroll(
    scrollAxis: ScrollAxis,
    scrollSeconds: Float = 1f,
    totalScrollAmount: Int= 50,
    build: MutableList<Component>.() -> Unit,
) : Component {
    val component = component (type = ComponentType.Scroll, width = null) {
        this.scrollAxis = scrollAxis
        this.scrollSeconds = scrollSeconds
        this.totalScrollAmount = totalScrollAmount
        // The counter starts at 0 for each new Scroll; by default it scrolls over 1 second with a
        // total amount of 50.
        this.scrollCounter = 0
    }
    add(component)
    component.data?.components?.build()
    return component
}

public fun MutableList<Component>.Spacer(
    minLength: Int? = null) : Component {
    val component = component (type = ComponentType.Spacer, width = null) {
        // A null minLength stays null, while 12 becomes 12.0f.
        this.minLength = minLength?.toFloat()
    }
    add(component)
    return component
}
