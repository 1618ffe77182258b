/*
 * Shows an array of strings as list rows, one row per entry. A row view is inflated only when the
 * list offers no recycled one. Its text view is looked up once and kept in a holder stored as the
 * view's tag, so reused rows skip the lookup.
 */
package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class twicemusicAdapter extends BaseAdapter {
    public String[] n_list;
    public LayoutInflater l_Inflater;
    public Context context;

    public twicemusicAdapter(Context context,
                         String[] n_list) {
        this.n_list = n_list;
        l_Inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The array must be non-null, since its length is the row count; an empty array shows no
        // rows.
        return n_list.length;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = l_Inflater.inflate(R.layout.row_twicemusic_items, null);
            holder = new ViewHolder();
            holder.nameText = view.findViewById(R.id.txtTwicemusicName);
            view.setTag(holder);
        } else {
            // This cast holds because every view inflated here gets a holder tag before it is
            // returned.
            holder = (ViewHolder) view.getTag();
        }

        try {
            holder.nameText.setText(n_list[pos]);


        } catch (OutOfMemoryError e) {

        }

        return view;
    }

    public class ViewHolder {
        public TextView nameText;
    }

}
