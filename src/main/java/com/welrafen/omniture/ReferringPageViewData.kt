/*
 * Gathers eleven referring page-view values into a string-keyed map under "wapp." keys, which
 * callers read through getDataMap. Values arrive either through the public eleven-argument
 * constructor or through ReferringPageViewBuilder, whose setters chain and whose build() hands the
 * builder to the private constructor. The map is filled once, in init, so changing a builder
 * afterwards does not alter an object already built.
 */
package com.welrafen.omniture

import unnamed.addIfValueIsNotNullOrEmpty

/**
 * All eleven parameters are non-null Strings, so only text, possibly empty, and never null reaches
 * the map helper from this class.
 */
class ReferringPageViewData(
    private val pageName: String,
    private val supporter: String,
    private val projectId: String,
    private val promoActivityId: String,
    private val subProductId: String,
    private val subProductName: String,
    private val partnerCreativeId: String,
    private val publicationId: String,
    private val contentTypeId: String,
    private val mediaToolIn: String,
    private val leadConceptId: String) {

    /**
     * Copies each builder field into the matching primary-constructor parameter; being private, it
     * is reached only through build().
     */
    private constructor(builder: ReferringPageViewBuilder) : this(
        pageName = builder.pageName,
        supporter = builder.supporter,
        projectId = builder.projectId,
        promoActivityId = builder.promoActivityId,
        subProductId = builder.subProductId,
        subProductName = builder.subProductName,
        partnerCreativeId = builder.partnerCreativeId,
        publicationId = builder.publicationId,
        contentTypeId = builder.contentTypeId,
        mediaToolIn = builder.mediaToolIn,
        leadConceptId = builder.leadConceptId
    )

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order; placed below, init would write into a map not yet created.
     */
    private val data: MutableMap<String, Any?> = mutableMapOf()

    /**
     * mutableMapOf keeps insertion order, so the keys iterate in this order; for example, if only
     * pageName and supporter are added, the order is wapp.mpage then wapp.msptr.
     */
    init {
        data.addIfValueIsNotNullOrEmpty("wapp.mpage", pageName)
        data.addIfValueIsNotNullOrEmpty("wapp.mldcncptid", leadConceptId)
        data.addIfValueIsNotNullOrEmpty("wapp.mcontypeid", contentTypeId)
        data.addIfValueIsNotNullOrEmpty("wapp.msptr", supporter)
        data.addIfValueIsNotNullOrEmpty("wapp.msact", projectId)
        data.addIfValueIsNotNullOrEmpty("wapp.msactid", promoActivityId)
        data.addIfValueIsNotNullOrEmpty("wapp.msprodid", subProductId)
        data.addIfValueIsNotNullOrEmpty("wapp.msprod", subProductName)
        data.addIfValueIsNotNullOrEmpty("wapp.mspcrtid", partnerCreativeId)
        data.addIfValueIsNotNullOrEmpty("wapp.mppub", publicationId)
        data.addIfValueIsNotNullOrEmpty("wapp.mtoolin", mediaToolIn)
    }

    /**
     * Returns the backing map itself rather than a copy, typed as a read-only Map.
     */
    fun getDataMap(): Map<String, Any?> {
        return data
    }

    /**
     * Every field starts as an empty string, so an unset field reaches the map helper as "" rather
     * than null.
     */
    class ReferringPageViewBuilder {
        internal var pageName: String = ""
        internal var supporter: String = ""
        internal var projectId: String = ""
        internal var promoActivityId: String = ""
        internal var subProductId: String = ""
        internal var subProductName: String = ""
        internal var partnerCreativeId: String = ""
        internal var publicationId: String = ""
        internal var contentTypeId: String = ""
        internal var mediaToolIn: String = ""
        internal var leadConceptId: String = ""

        /**
         * Each setter returns this builder through apply so calls chain; setting the same field
         * twice keeps only the last value.
         */
        fun pageName(pageName: String) = apply { this.pageName = pageName }

        fun supporter(supporter: String) = apply { this.supporter = supporter }

        fun projectId(projectId: String) = apply { this.projectId = projectId }

        fun promoActivityId(promoActivityId: String) = apply { this.promoActivityId = promoActivityId }

        fun subProductId(subProductId: String) = apply { this.subProductId = subProductId }

        fun subProductName(subProductName: String) = apply { this.subProductName = subProductName }

        fun partnerCreativeId(partnerCreativeId: String) = apply { this.partnerCreativeId = partnerCreativeId }

        fun publicationId(publicationId: String) = apply { this.publicationId = publicationId }

        fun contentTypeId(contentTypeId: String) = apply { this.contentTypeId = contentTypeId }

        fun mediaToolIn(mediaToolIn: String) = apply { this.mediaToolIn = mediaToolIn }

        fun leadConceptId(leadConceptId: String) = apply { this.leadConceptId = leadConceptId }

        /**
         * May be called repeatedly; each call builds a new object from the builder's current
         * values.
         */
        fun build(): ReferringPageViewData = ReferringPageViewData(this)
    }
}
