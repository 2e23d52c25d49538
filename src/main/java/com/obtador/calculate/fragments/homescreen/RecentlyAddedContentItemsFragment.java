/*
 * Lists the content items whose identifiers are passed in the fragment arguments, sorted newest
 * first, and lets the user clear their new-item flag. newInstance stores the identifiers in the
 * arguments, and onCreate reads them back and creates the adapter. onResume builds the rows the
 * first time and sends a page view on every resume. The clear button opens a confirmation dialog.
 * Confirming clears the flag for all the passed identifiers and finishes the host activity.
 * Tapping a row opens its content item.
 */
package com.obtador.calculate.fragments.homescreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtador.calculate.R;
import com.obtador.calculate.model.rowItems.RecentlyAddedContentItemRowItem;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.rowItems.headers.InvisibleHeaderRowItem;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerView;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentlyAddedContentItemsFragment extends Fragment implements QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener {

    private static final String KEY_CONTENT_ITEM_IDENTIFIERS = "RecentlyAddedContentItemsFragment.KEY_CONTENT_ITEM_IDENTIFIERS";

    private QxRecyclerViewAdapter adapter;
    private QxRecyclerView listView;
    private ArrayList<String> contentItemIdentifiers;

    /**
     * The identifiers are passed in the arguments Bundle instead of a field, so the framework
     * restores them when it recreates the fragment.
     */
    public static RecentlyAddedContentItemsFragment newInstance(ArrayList<String> contentItemIdentifiers) {
        RecentlyAddedContentItemsFragment fragment = new RecentlyAddedContentItemsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_CONTENT_ITEM_IDENTIFIERS, contentItemIdentifiers);
        fragment.setArguments(args);
        return fragment;
    }

    public RecentlyAddedContentItemsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("API", "RecentlyAddedContentItemsFragment onCreate");

        // Without arguments, contentItemIdentifiers stays null and is used as null by the list
        // build and the clear action.
        if (getArguments() != null) {
            contentItemIdentifiers = getArguments().getStringArrayList(KEY_CONTENT_ITEM_IDENTIFIERS);
        }

        // The adapter is created only if it does not exist yet, so onCreateView can attach the
        // same instance to every new view.
        if (adapter == null) {
            adapter = new QxRecyclerViewAdapter();
            adapter.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recently_added_content_items, container, false);
        listView = (QxRecyclerView) view.findViewById(R.id.recycler_view);
        listView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);

        TextView clearButton = (TextView) view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmClearDialog();
            }
        });

        return view;
    }

    private void showConfirmClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.confirm)
                .setMessage(R.string.confirm_clear_body)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is cleared for every identifier the screen was opened with, not
                        // only the rows on display. The host activity is then closed, so the user
                        // does not see an emptied list.
                        ContentDataManager.getInstance().clearNewItemFlag(contentItemIdentifiers);
                        getActivity().finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("API", "QuestionMultipleChoiceFragment onresume");

        // Rows are built only once. Later resumes keep the existing list and only send the page
        // view again.
        if (!adapter.getHasBeenInitialized()) {
            buildListViewRowItems();
        }
        CalculateOmnitureHelper omn = new CalculateOmnitureHelper();
        omn.sendOmniturePageView(Collections.singletonList(getString(R.string.alert)));
    }

    /**
     * The adapter is emptied first, so rows from an earlier build are never kept. If the lookup
     * returns null, the adapter stays empty but is still notified.
     */
    private void buildListViewRowItems() {
        adapter.reset();
        List<DBContentItem> newContentItems = ContentDataManager.getInstance().getContentItemsForIdentifiers(contentItemIdentifiers);
        if (newContentItems != null) {
            List<RecentlyAddedContentItemRowItem> rowItems = new ArrayList<>(newContentItems.size());
            for (DBContentItem newContentItem : newContentItems) {
                rowItems.add(new RecentlyAddedContentItemRowItem(newContentItem, getActivity()));
            }

            // Newest first; items with the same or no date are ordered by name
            Collections.sort(rowItems, new Comparator<RecentlyAddedContentItemRowItem>() {
                @Override
                public int compare(RecentlyAddedContentItemRowItem rowItem1, RecentlyAddedContentItemRowItem rowItem2) {
                    // If both items have dates, a newer date sorts first because the arguments are
                    // compared in reverse: when item1 is newer, item2's date compares lower, so
                    // the result is negative. Equal dates fall back to a case-insensitive name
                    // comparison.
                    if (rowItem1.contentItem.getDateAdded() != null && rowItem2.contentItem.getDateAdded() != null) {
                        if (rowItem1.contentItem.getDateAdded().compareTo(rowItem2.contentItem.getDateAdded()) == 0) {
                            return rowItem1.contentItem.getName().compareToIgnoreCase(rowItem2.contentItem.getName());
                        } else {
                            return rowItem2.contentItem.getDateAdded().compareTo(rowItem1.contentItem.getDateAdded());
                        }
                    } else if (rowItem1.contentItem.getDateAdded() == null && rowItem2.contentItem.getDateAdded() == null) {
                        // Two items without dates are also ordered by name, ignoring case.
                        return rowItem1.contentItem.getName().compareToIgnoreCase(rowItem2.contentItem.getName());
                    } else if (rowItem1.contentItem.getDateAdded() != null) {

                        // A dated item always sorts ahead of an undated one, and the next branch
                        // gives the mirrored result.
                        return -1;
                    } else {

                        return 1;
                    }
                }
            });

            // All rows go into one section under an invisible header, so the list shows no section
            // title.
            adapter.addSectionWithHeaderItem(new InvisibleHeaderRowItem(), rowItems);
        }
        adapter.notifyDataSetChanged();
    }

    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int rowIndex) {
        // Only RecentlyAddedContentItemRowItem rows are added to this adapter, so the cast is
        // expected to match every clicked row.
        DBContentItem contentItem = ((RecentlyAddedContentItemRowItem) rowItem).contentItem;
        ContentItemLaunchManager.getInstance().launchContentItem(contentItem, getActivity());
    }
}
