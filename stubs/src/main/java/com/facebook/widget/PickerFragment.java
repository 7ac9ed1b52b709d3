// Stand-in for Facebook Android SDK 3.x: com.facebook.widget.PickerFragment, a support-v4 fragment that
// lists graph objects (from the local StandInGraph), lets the user tick some and press Done.
package com.facebook.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.FacebookException;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class PickerFragment<T extends GraphObject> extends Fragment {
	public interface OnErrorListener {
		void onError(PickerFragment<?> fragment, FacebookException error);
	}

	public interface GraphObjectFilter<T> {
		boolean includeItem(T graphObject);
	}

	public interface OnDoneButtonClickedListener {
		void onDoneButtonClicked(PickerFragment<?> fragment);
	}

	private OnErrorListener mOnErrorListener;
	private GraphObjectFilter<T> mFilter;
	private OnDoneButtonClickedListener mOnDoneButtonClickedListener;
	final List<T> mItems = new ArrayList<T>();
	final List<T> mSelection = new ArrayList<T>();
	private boolean mLoaded;
	private ListView mListView;

	public void setOnErrorListener(final OnErrorListener onErrorListener) {
		mOnErrorListener = onErrorListener;
	}

	public void setFilter(final GraphObjectFilter<T> filter) {
		mFilter = filter;
	}

	public void setOnDoneButtonClickedListener(final OnDoneButtonClickedListener listener) {
		mOnDoneButtonClickedListener = listener;
	}

	/** The stand-in graph answers with every field it holds, so there is nothing to ask for. */
	public void setExtraFields(final Collection<String> fields) {
	}

	/** Loads the objects (again when forced), keeps those the filter takes and clears the selection. */
	public void loadData(final boolean forceReload) {
		if (mLoaded && !forceReload) {
			return;
		}
		final List<T> loaded;
		try {
			// Unlike the SDK fragment, which loads its data asynchronously, this fragment calls
			// load() on the calling thread. Items or an error therefore arrive before loadData
			// returns.
			loaded = load();
		} catch (final FacebookException e) {
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(this, e);
			}
			return;
		}
		mItems.clear();
		mSelection.clear();
		for (final T item : loaded) {
			if (mFilter == null || mFilter.includeItem(item)) {
				mItems.add(item);
			}
		}
		mLoaded = true;
		showItems();
	}

	abstract List<T> load();

	abstract String labelOf(T item);

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The views are built in code as a list over a Done button, with no title bar. The SDK
		// fragment inflates its own layout, whose title bar holds the Done button.
		final LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		mListView = new ListView(inflater.getContext());
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				final T item = mItems.get(position);
				if (!mSelection.remove(item)) {
					mSelection.add(item);
				}
			}
		});
		layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		final Button done = new Button(inflater.getContext());
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (mOnDoneButtonClickedListener != null) {
					mOnDoneButtonClickedListener.onDoneButtonClicked(PickerFragment.this);
				}
			}
		});
		layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		showItems();
		return layout;
	}

	private void showItems() {
		if (mListView == null) {
			return;
		}
		final List<String> labels = new ArrayList<String>();
		for (final T item : mItems) {
			labels.add(labelOf(item));
		}
		mListView.setAdapter(new ArrayAdapter<String>(mListView.getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
		mListView.clearChoices();
	}
}
