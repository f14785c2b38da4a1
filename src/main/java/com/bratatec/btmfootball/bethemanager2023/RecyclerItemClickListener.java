/*
 * Turns taps on RecyclerView rows into onItemClick calls with the tapped row view and its adapter
 * position, while leaving every touch to the list itself.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {

        this.listener = listener;

        gestureDetector = new GestureDetector(context,
                                        new GestureDetector.SimpleOnGestureListener() {

            // Returning true is what makes gestureDetector.onTouchEvent report true when a single
            // tap lifts, so only that event triggers the callback.
            @Override
            public boolean onSingleTapUp(MotionEvent e) { return true; }

        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        View childView = view.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {

            // The position can be RecyclerView.NO_POSITION while the row is leaving the adapter;
            // it is passed on as is.
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }

        // Never intercepting keeps scrolling and the rows' own clicks working, which is why
        // onTouchEvent above stays empty.
        return false;
    }
}
