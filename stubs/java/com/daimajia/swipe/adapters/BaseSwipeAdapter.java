// Replacement for AndroidSwipeLayout's BaseSwipeAdapter, written from this project's calls
// (fragment.ListMatch.FragmentMatchEnCours and FragmentMatchArchive).
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * A list adapter whose rows hold a SwipeLayout: a new row is built by generateView, and every
 * row, new or reused, is filled by fillValues. A reused row is closed first.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the row's SwipeLayout. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = generateView(position, parent);
        } else {
            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout != null) {
                swipeLayout.close();
            }
        }
        fillValues(position, convertView);
        return convertView;
    }
}
