/*
 * Builds analytics actions and page views for the Omniture tracker and turns category names into
 * short lowercase link codes. An action is either sent at once by sendActionForOmniture, or parked
 * in deferredAction by markDeferredOmnitureAction until the next sendOmniturePageView copies its
 * module and link and clears it. Immediate actions and page views carry gdprAuthFlag, so it needs
 * setting first. getMLinkForOmniture splits a name into words, cleans them with validateString and
 * takes leading letters through getSubStringForOmniture.
 */
package com.welrafen.qxcalculator.util

import com.welrafen.omniture.Action
import com.welrafen.omniture.OmnitureTracker
import com.welrafen.omniture.PageView
import java.util.Locale

class OmnitureUtil {

    /**
     * Callers check this before asking for a two-character prefix.
     */
    fun isValidLength(name: String) = name.length >= 2

    /**
     * The prefix size follows the word count passed in, not the string: a count of 1 gives the
     * first two characters, any other count one, so "Heart" gives "he" or "h"; the two-character
     * case needs a string that passed isValidLength.
     */
    private fun getSubStringForOmniture(calcName: String?, length: Int): String {
        return if (calcName.isNullOrEmpty()) {
            ""
        } else if (length == 1) {
            calcName.substring((0..1)).lowercase(Locale.ROOT)
        } else {
            calcName.substring(0..0).lowercase(Locale.ROOT)
        }
    }
    /**
     * Strings under two characters, such as "-", come back unchanged so the hyphen check below
     * still sees them; longer ones may shrink, "A-" becoming "A".
     */
    fun validateString(name:String): String {
           return if (name.length >= 2) {
               name.replace(Regex("[^A-Za-z0-9]"), "")
          } else {
               name
          }
    }
    companion object {
        var gdprAuthFlag = ""
        var generatedPvid: String = ""
        /**
         * Holds one pending action until the next page view; marking again before that replaces
         * it.
         */
        var deferredAction: Action? = null

        /**
         * Sets no channel or GDPR flag and sends nothing; only module and link later reach a page
         * view, not this data map.
         */
        fun markDeferredOmnitureAction(
            module: String,
            link: String,
            data: HashMap<String, String>?=null
        ): Action? {

            val builder = Action.ActionBuilder().apply {
                mmodule(module)
                mlink(link)
            }

            val action = builder.build().apply {
                data?.let {
                    if (it.isNotEmpty()) {
                        dataMap.putAll(it)
                    }
                }
            }
            deferredAction = action
            return deferredAction
        }

        fun sendActionForOmniture(module: String, link: String, channel: String?,
                                  data: HashMap<String, String>?=null) {
            val builder = Action.ActionBuilder().apply {
                mmodule(module)
                mlink(link)
                channel?.let {
                    channel(it)
                }
                adobeGdprAuth(gdprAuthFlag)
            }

            val action = builder.build().apply {
                data?.let {
                    if (it.isNotEmpty()) {
                        dataMap.putAll(it)
                    }
                }
            }
            OmnitureTracker().sendAction(action)
        }

        /**
         * The generatedPvid parameter shadows the companion field and is what the tracker
         * receives.
         */
        fun sendOmniturePageView(pageId: List<String>, data: HashMap<String, String>?=null,generatedPvid:String) {
            val builder = PageView.PageViewBuilder().apply {
                page(pageId)
                adobeGdprAuth(gdprAuthFlag)
                if (deferredAction!=null){
                    useDeferredAction(this)
                }
            }
            val view = builder.build().apply {
                data?.let {
                    if (it.isNotEmpty()) {
                        dataMap.putAll(it)
                    }
                }
            }
            OmnitureTracker().sendPageView(view,generatedPvid)
        }

        fun getTrackerIdData(trackerId: String): HashMap<String, String> {
            return parseTrackerIdData(trackerId)
        }

        /**
         * Maps the first five underscore parts by position, so "a_b_c_d_e" gives wapp.sptr=a
         * through wapp.sactid=e; fewer parts throw IndexOutOfBoundsException and extra ones are
         * ignored.
         */
        private fun parseTrackerIdData(trackerId: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            val split = trackerId.split("_")
            map["wapp.sptr"] = split[0]
            map["wapp.sprod"] = split[1]
            map["wapp.sprodid"] = split[2]
            map["wapp.sact"] = split[3]
            map["wapp.sactid"] = split[4]
            return map
        }
        private fun useDeferredAction(pageView: PageView.PageViewBuilder){
            if (deferredAction!=null){
                pageView.mmodule(deferredAction?.mmodule.toString())
                pageView.mlink(deferredAction?.mlink.toString())
                deferredAction=null
            }
        }
    }
    fun getMLinkForOmniture(category: String?): String {
        return if (category.isNullOrEmpty()) {
            ""
        } else {
            getMLinkFromCategoryName(category)
        }
    }

    private fun getMLinkFromCategoryName(categoryName: String?): String {
        if (categoryName !=null){
            // Single-space splitting keeps empty words: "Heart  Rate" with two spaces gives an
            // empty second word, takes the third-word branch and yields "hr".
            val nameIntoArray = categoryName .split(" ").toTypedArray()
          return when {
                nameIntoArray.size > 1 -> {
                      val firstString: String = validateString(nameIntoArray[0])
                      val secondString: String = validateString(nameIntoArray[1])
                    if (isValidLength(firstString) && isValidLength(secondString)) {
                        // A parenthesised second word is dropped, so "Heart (BPM)" gives "he";
                        // otherwise one letter each, "Heart Rate" gives "hr".
                        if (nameIntoArray[1].startsWith("(")){
                            getSubStringForOmniture(firstString, 1)
                        }else{
                            getSubStringForOmniture(firstString, nameIntoArray.size) + getSubStringForOmniture(secondString,nameIntoArray.size)
                        }
                      }
                    else if (isValidLength(firstString) && !isValidLength(secondString)) {
                        // A lone hyphen counts as a one-word name, so "Body - Fat" gives "bo".
                        if (secondString.equals("-")) {
                            getSubStringForOmniture(firstString, 1)
                        }else{
                            // Length is tested on the raw third word but the letter comes from its
                            // cleaned form; "Vitamin D Level" gives "vl".
                            if (nameIntoArray.size > 2 && isValidLength(nameIntoArray[2]))
                                getSubStringForOmniture(firstString, nameIntoArray.size) + getSubStringForOmniture(validateString(nameIntoArray[2]), nameIntoArray.size)
                            else {
                                getSubStringForOmniture(firstString, nameIntoArray.size)
                            }
                        }
                    } else if (!isValidLength(firstString) && isValidLength(secondString)) {
                        // Mirror case with the short first word skipped: "A Heart Rate" gives
                        // "hr".
                        if (nameIntoArray.size > 2 && isValidLength(nameIntoArray[2]))
                            getSubStringForOmniture(secondString, nameIntoArray.size) + getSubStringForOmniture(validateString(nameIntoArray[2]), nameIntoArray.size)
                       else {
                            getSubStringForOmniture(secondString, nameIntoArray.size)
                        }
                    } else {
                        (firstString + secondString).lowercase(Locale.ROOT)
                    }

                }
                // "Weight" gives "we"; a word cleaned below two characters comes back whole in
                // lowercase.
                nameIntoArray.size == 1 -> {
                    val firstString: String = validateString(nameIntoArray[0])
                    if (isValidLength(firstString)) {
                        getSubStringForOmniture(firstString, nameIntoArray.size)
                    } else {
                        firstString.lowercase(Locale.ROOT)
                    }
                }
                else -> {
                    ""
                }
            }
        }
        return ""
    }
}
