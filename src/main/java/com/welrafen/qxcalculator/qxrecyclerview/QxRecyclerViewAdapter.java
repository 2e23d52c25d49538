/*
 * Holds a list as sections, each a header item followed by its rows, and flattens them into
 * wrappers that give RecyclerView one position per header or row. Every change to sections or
 * headers ends in rebuildWrappers, which renumbers each index path and row position. Item count,
 * view type, item id, binding and clicks all read the wrappers. A row's layout id serves as its
 * view type, and the adapter builds its holder by reflection from the row's holder class. A click
 * is mapped from the view back to its position, then to the row handed to the listener.
 */
package com.welrafen.qxcalculator.qxrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A list in sections: each section is a header row followed by its rows. Every row is kept in a
 * wrapper with its index path and its position within the section.
 */
public class QxRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    public interface OnRecyclerViewRowItemClickedListener {
        void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int position);
    }

    public interface OnRecyclerViewRowItemLongClickedListener {
        void onRecyclerViewRowItemLongClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int position);
    }

    /**
     * The wrappers hold one entry per header plus one per row, in display order, so an adapter
     * position indexes straight into this list; it is rebuilt in full, never patched.
     */
    protected List<QxRecyclerViewRowItemWrapper> wrappedRowItems = new ArrayList<>();
    /**
     * Kept parallel to headers: headers.get(s) is the header of sections.get(s), and both are
     * inserted at the same index.
     */
    private final List<List<QxRecyclerViewRowItem>> sections = new ArrayList<>();
    private final List<QxRecyclerViewRowItem> headers = new ArrayList<>();
    /**
     * Becomes true with the first added section; reset leaves it true.
     */
    private boolean hasBeenInitialized;
    /**
     * Set when the adapter is attached; positionOf needs it to map a clicked view back to a
     * holder.
     */
    private RecyclerView recyclerView;

    public OnRecyclerViewRowItemClickedListener onRecyclerViewRowItemClickedListener;
    public OnRecyclerViewRowItemLongClickedListener onRecyclerViewRowItemLongClickedListener;

    public QxRecyclerViewAdapter() {
    }

    public void setOnClickListener(OnRecyclerViewRowItemClickedListener listener) {
        this.onRecyclerViewRowItemClickedListener = listener;
    }

    /**
     * Empties sections, headers and wrappers, but signals no change to RecyclerView.
     */
    public void reset() {
        sections.clear();
        headers.clear();
        wrappedRowItems.clear();
    }

    public void addSectionWithHeaderItem(QxRecyclerViewRowItem headerItem, List<? extends QxRecyclerViewRowItem> rowItems) {
        addSectionWithHeaderItem(headerItem, rowItems, sections.size());
    }

    /** Adds the section at sectionIndex (at the end when the index is past it). */
    public void addSectionWithHeaderItem(QxRecyclerViewRowItem headerItem, List<? extends QxRecyclerViewRowItem> rowItems, int sectionIndex) {
        // Clamps the index into [0, size]. With two sections, -2 inserts first and 7 appends
        // third.
        int index = Math.max(0, Math.min(sectionIndex, sections.size()));
        headers.add(index, headerItem);
        // The rows are copied into a new list, so later changes to the caller's list do not reach
        // the adapter; a null list gives an empty section.
        sections.add(index, rowItems != null ? new ArrayList<>(rowItems) : new ArrayList<>());
        hasBeenInitialized = true;
        rebuildWrappers();
    }

    public boolean getHasBeenInitialized() {
        return hasBeenInitialized;
    }

    public int getSectionCount() {
        return sections.size();
    }

    /** The rows of every section, headers left out. */
    public List<QxRecyclerViewRowItem> getRowItems() {
        // Builds a new list on each call, so changing it leaves the sections as they are.
        List<QxRecyclerViewRowItem> rows = new ArrayList<>();
        for (List<QxRecyclerViewRowItem> section : sections) {
            rows.addAll(section);
        }
        return rows;
    }

    /** The adapter position of the row, or -1 when it is not in the list. */
    public int getPositionForRowItem(QxRecyclerViewRowItem rowItem) {
        for (int i = 0; i < wrappedRowItems.size(); i++) {
            // Compares by reference, so an equal but distinct row object is not found.
            if (wrappedRowItems.get(i).rowItem == rowItem) {
                return i;
            }
        }
        return -1;
    }

    /** Removes count rows starting at the adapter position index, all in the given section. */
    public void deleteRowsAtIndex(int index, int count, int section) {
        // An out-of-range position or section index does nothing, and no notify call is made.
        if (index < 0 || index >= wrappedRowItems.size() || section < 0 || section >= sections.size()) {
            return;
        }
        // index must be a row's position within the given section; a header's wrapper has row -1.
        int row = wrappedRowItems.get(index).indexPath.row;
        List<QxRecyclerViewRowItem> rows = sections.get(section);
        // Removing at the same row again and again takes the rows that follow it, and the loop
        // stops at the section's end. For example, row 1 and count 2 in a four-row section removes
        // the old rows 1 and 2.
        for (int i = 0; i < count && row < rows.size(); i++) {
            rows.remove(row);
        }
        // The wrappers are rebuilt before notifying, so getItemCount already reports the shorter
        // list when RecyclerView asks.
        rebuildWrappers();
        notifyItemRangeRemoved(index, count);
    }

    private void rebuildWrappers() {
        wrappedRowItems.clear();
        // For a section of three rows followed by one of a single row: position 0 is header 0,
        // then TOP, MIDDLE, BOTTOM, then position 4 is header 1 and position 5 is a SINGLE row.
        for (int s = 0; s < sections.size(); s++) {
            QxRecyclerViewRowItemWrapper header = new QxRecyclerViewRowItemWrapper(headers.get(s));
            // A header has row -1 in its index path and is always SINGLE, so row numbering in each
            // section starts at 0 after it.
            header.indexPath = new QxIndexPath(-1, s);
            header.rowPosition = QxRecyclerViewRowItem.RowPosition.SINGLE;
            wrappedRowItems.add(header);
            List<QxRecyclerViewRowItem> rows = sections.get(s);
            for (int r = 0; r < rows.size(); r++) {
                QxRecyclerViewRowItemWrapper wrapper = new QxRecyclerViewRowItemWrapper(rows.get(r));
                wrapper.indexPath = new QxIndexPath(r, s);
                if (rows.size() == 1) {
                    wrapper.rowPosition = QxRecyclerViewRowItem.RowPosition.SINGLE;
                } else if (r == 0) {
                    wrapper.rowPosition = QxRecyclerViewRowItem.RowPosition.TOP;
                } else if (r == rows.size() - 1) {
                    wrapper.rowPosition = QxRecyclerViewRowItem.RowPosition.BOTTOM;
                } else {
                    wrapper.rowPosition = QxRecyclerViewRowItem.RowPosition.MIDDLE;
                }
                wrappedRowItems.add(wrapper);
            }
        }
    }

    @Override
    public int getItemCount() {
        return wrappedRowItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The row gives the id: the hash of getId, or its identity hash when getId is null.
        return wrappedRowItems.get(position).rowItem.getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder inflates it
        // directly.
        return wrappedRowItems.get(position).rowItem.getResourceId();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Every view gets the click handler. The long-click handler is added only if its listener
        // is already set when the view is created, so a listener set later misses views that
        // already exist.
        v.setOnClickListener(this);
        if (onRecyclerViewRowItemLongClickedListener != null) {
            v.setOnLongClickListener(this);
        }
        return constructViewHolderClass(v, viewType);
    }

    /** Builds the holder class of the first row whose layout is viewType, through its (View) constructor. */
    protected RecyclerView.ViewHolder constructViewHolderClass(View view, int viewType) {
        // Only the first row with this layout decides the holder class. Every row kind that shares
        // a layout therefore gets that holder, and its onBindData casts to it.
        for (QxRecyclerViewRowItemWrapper wrapper : wrappedRowItems) {
            if (wrapper.rowItem.getResourceId() == viewType) {
                try {
                    Constructor<? extends RecyclerView.ViewHolder> constructor = wrapper.rowItem.getViewHolderClass().getDeclaredConstructor(View.class);
                    // This lets the adapter use holder constructors that are not public; the
                    // holder class still needs a constructor taking a View.
                    constructor.setAccessible(true);
                    return constructor.newInstance(view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the view holder of " + wrapper.rowItem.getClass().getName(), e);
                }
            }
        }
        // When no row uses this layout, the view gets a plain QxRecyclerRowItemViewHolder.
        return new QxRecyclerRowItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QxRecyclerViewRowItemWrapper wrapper = wrappedRowItems.get(position);
        // The row binds with the index path and section position worked out in the last rebuild.
        wrapper.rowItem.onBindData(holder, position, wrapper.indexPath, wrapper.rowPosition, this);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only QxRecyclerRowItemViewHolder instances are told they are attached; other holders get
        // only the base call.
        if (holder instanceof QxRecyclerRowItemViewHolder) {
            ((QxRecyclerRowItemViewHolder) holder).onViewAttachedToWindow();
        }
    }

    private int positionOf(View view) {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
        // Gives NO_POSITION when the adapter is not attached, the view is in no holder, or the
        // holder has no bound position.
        return holder != null ? holder.getBindingAdapterPosition() : RecyclerView.NO_POSITION;
    }

    @Override
    public void onClick(View view) {
        int position = positionOf(view);
        // The bounds check guards against a position that is past the current wrappers.
        if (position != RecyclerView.NO_POSITION && position < wrappedRowItems.size() && onRecyclerViewRowItemClickedListener != null) {
            onRecyclerViewRowItemClickedListener.onRecyclerViewRowItemClicked(wrappedRowItems.get(position).rowItem, this, view, position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = positionOf(view);
        if (position != RecyclerView.NO_POSITION && position < wrappedRowItems.size() && onRecyclerViewRowItemLongClickedListener != null) {
            onRecyclerViewRowItemLongClickedListener.onRecyclerViewRowItemLongClicked(wrappedRowItems.get(position).rowItem, this, view, position);
            // Returning true uses up the long click; false leaves it unhandled when there is no
            // listener or no position.
            return true;
        }
        return false;
    }
}
