/*
 * Shows a list of key events in a ListView through a NewsIconAdapter and scrolls to the last entry
 * on each refresh. Callers push new lists with onUpdateKeysEvents, which redraws at once if the
 * adapter exists. They can also use onUpdateKeysEventsNotvisible, which only stores the list.
 * markNeedsUpdate makes the next onResume apply the stored list through updateUI.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class EventsListFragment extends Fragment {
	NewsIconAdapter adapter = null;
	/**
	 * Latest list handed in by callers; it starts empty so the adapter built in onViewCreated
	 * always gets a list, even before any update.
	 */
	private ArrayList events = new ArrayList<>();
	ListView listView = null;
	private boolean needsUpdate;

	public static EventsListFragment newInstance() {
		return new EventsListFragment();
	}

	public void markNeedsUpdate() {
		this.needsUpdate = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.U2, container, false);

		this.listView = view.findViewById(ResourceIds2.Ff);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes only when markNeedsUpdate ran since the last resume; clearing the flag
		// afterwards makes later resumes skip the redraw.
		if (this.needsUpdate) {
			this.updateUI();
			this.needsUpdate = false;

		}
	}

	public void onUpdateKeysEvents(ArrayList keyEvents) {
		this.events = keyEvents;

		if (this.adapter != null) {
			this.adapter.setItems(keyEvents);

			this.adapter.notifyDataSetChanged();

			// Scrolls to the last item so the newest event is in view.
			this.listView.smoothScrollToPosition(this.adapter.getCount() - 1);

		}
	}

	public void onUpdateKeysEventsNotvisible(ArrayList keyEvents) {
		this.events = keyEvents;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.listView = view.findViewById(ResourceIds2.Ff);
		this.adapter = new NewsIconAdapter(this.getActivity(), this.events);

		this.listView.setAdapter(this.adapter);

	}

	public void updateUI() {
		// isAdded skips work while the fragment is detached; adapter stays null until
		// onViewCreated has run.
		if (this.isAdded()) {
			if (this.adapter != null) {
				this.adapter.setItems(this.events);

				this.adapter.notifyDataSetChanged();

				this.listView.smoothScrollToPosition(this.adapter.getCount() - 1);

			}
		}
	}
}
