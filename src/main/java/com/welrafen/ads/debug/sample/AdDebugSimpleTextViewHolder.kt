/*
 * Holds one row of the sample list and sets its single label from a string.
 */
package com.welrafen.ads.debug.sample

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.databinding.AdDebugTextItemLayoutBinding

internal class AdDebugSimpleTextViewHolder(private val binding: AdDebugTextItemLayoutBinding) : RecyclerView.ViewHolder (binding.root) {

    fun update(text: String) {
        binding.adDebugTextItemLabel.text = text
    }

    companion object {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches holder views itself.
         */
        fun create(parent: ViewGroup) : AdDebugSimpleTextViewHolder {
            return AdDebugSimpleTextViewHolder(
                AdDebugTextItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
