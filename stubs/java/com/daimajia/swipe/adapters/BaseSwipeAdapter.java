// Replacement for AndroidSwipeLayout's BaseSwipeAdapter, written from this project's calls
// (fragment.ListMatch.FragmentMatchEnCours and FragmentMatchArchive).
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A list adapter whose rows hold a SwipeLayout: a new row is built by generateView, and every
 * row, new or reused, is filled by fillValues. A row reused for another position is closed first;
 * one filled again for the same position (the list laid out anew) stays as it was.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The position each row was last filled for. */
    private final Map<View, Integer> positions = new WeakHashMap<>();

    /** The id of the row's SwipeLayout. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    /**
     * There is no single-open mode: unlike the library's default, opening a row leaves the others
     * open.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = generateView(position, parent);
        } else if (!Integer.valueOf(position).equals(positions.get(convertView))) {
            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout != null) {
                swipeLayout.close();
            }
        }
        positions.put(convertView, position);
        fillValues(position, convertView);
        return convertView;
    }
}
