/*
 * Adapter over two parallel lists. The row count comes from headings, so types must be at least as
 * long or getView throws. Recycled rows are reused, and both texts are overwritten each time.
 */
package com.alridex.veda.school_meridian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alridex.noble.R;

import java.util.List;

/** One row per report-card entry: its heading, and its type in the hidden mprcTypeTV. */
public class MPRC_Adapter extends BaseAdapter {

    private final Context context;
    private final List<String> headings;
    private final List<String> types;

    public MPRC_Adapter(Context context, List<String> headings, List<String> types) {
        this.context = context;
        this.headings = headings;
        this.types = types;
    }

    @Override
    public int getCount() {
        return headings.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives the heading only; the type is read from the types list at the same index or from
        // the row's mprcTypeTV.
        return headings.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when the lists change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.meridian_mprc_row, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.mprcHeadingTV)).setText(headings.get(i));
        ((TextView) view.findViewById(R.id.mprcTypeTV)).setText(types.get(i));
        return view;
    }
}
