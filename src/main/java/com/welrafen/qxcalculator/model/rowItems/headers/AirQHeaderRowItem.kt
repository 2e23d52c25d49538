/*
 * Header row that inflates its own layout and binds like the default header, except that the
 * description text is first reset to normal weight.
 */
package com.welrafen.qxcalculator.model.rowItems.headers

import android.graphics.Typeface
import android.text.Spanned

import androidx.recyclerview.widget.RecyclerView

import com.welrafen.qxcalculator.R
import com.welrafen.qxcalculator.qxrecyclerview.QxIndexPath
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem

class AirQHeaderRowItem(val headerTitle: String,
                        val headerDescription: Spanned) :
    DefaultHeaderRowItem(headerTitle, headerDescription, true) {

    /**
     * Replaces the parent's layout with the AirQ header layout.
     */
    override fun getResourceId(): Int {
        return R.layout.airq_header_row_item
    }

    override fun onBindData(
        viewHolder: RecyclerView.ViewHolder?,
        position: Int,
        indexPath: QxIndexPath?,
        rowPosition: QxRecyclerViewRowItem.RowPosition?,
        adapter: QxRecyclerViewAdapter?
    ) {
        // The cast needs a DefaultHeaderViewHolder built from this row's layout; any other holder
        // type throws ClassCastException.
        val defaultHeaderViewHolder = viewHolder as DefaultHeaderViewHolder
        //Remove the bold font
        defaultHeaderViewHolder.description.setTypeface(null, Typeface.NORMAL)
        super.onBindData(viewHolder, position, indexPath, rowPosition, adapter)
    }
}
