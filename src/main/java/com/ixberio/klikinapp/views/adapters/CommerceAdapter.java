/*
 * List adapter that shows each commerce as one line of text and reports the commerce of a tapped
 * row to a listener.
 */
package com.ixberio.klikinapp.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

public class CommerceAdapter extends ArrayAdapter<CommerceDTO> {

    public interface CommerceSelectedListener {
        void onCommerceSelected(CommerceDTO item);
    }

    private final CommerceSelectedListener mListener;

    public CommerceAdapter(Context context, CommerceSelectedListener listener) {
        // The root of simple_list_item_1 is a TextView, which the cast in getView relies on.
        super(context, android.R.layout.simple_list_item_1);
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        CommerceDTO commerce = getItem(position);
        // Without a distance only the name shows; otherwise the formatted text includes both, as
        // in "Sol (0 m)".
        view.setText(commerce.getDistance() == null ? commerce.getName()
                : getContext().getString(R.string.commerce_distance, commerce.getName(), commerce.getDistance()));
        // Set on every call, because a recycled row would otherwise keep reporting the commerce it
        // showed before.
        view.setOnClickListener(v -> mListener.onCommerceSelected(commerce));
        return view;
    }
}
