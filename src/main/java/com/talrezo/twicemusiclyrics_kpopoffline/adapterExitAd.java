/*
 * List adapter that turns text entries into promoted-app rows; FirstActivity feeds it both the
 * home list and the exit dialog list. Each row shows an icon fetched from a remote folder by name,
 * the entry's text, and a tap area that opens the store page for the entry's package. Rows are
 * recycled: a view is inflated only when none is passed in, and its child views are kept in a
 * ViewHolder stored as the view's tag.
 */
package com.talrezo.twicemusiclyrics_kpopoffline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class adapterExitAd extends BaseAdapter {
    public LayoutInflater l_Inflater;
    public String[] data;
    public Context context;

    public adapterExitAd(Context context, String[] data)
    {
        this.data = data;
        this.l_Inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // One row per array entry; the array must not be null.
        return data.length;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflates only when the list has no recycled view to offer; otherwise the holder saved in
        // the tag saves repeated findViewById calls.
        if(convertView==null)
        {
            convertView = l_Inflater.inflate(R.layout.adapter_exit_ad, null);
            holder = new ViewHolder();

            holder.image = convertView.findViewById(R.id.imgAdImage);
            holder.adText = convertView.findViewById(R.id.txtAdText);
            holder.clickArea = convertView.findViewById(R.id.relClickHere);

            convertView.setTag(holder);
        }
        else
        {
            holder= (ViewHolder) convertView.getTag();
        }

        // entry format: icon@@@package@@@text
        final String[] parts=data[position].split("@@@");

        // An entry with fewer than three parts, such as x@@@y, gets a blank row; the pending icon
        // load is cancelled and the click listener cleared so a recycled row shows nothing of its
        // previous entry.
        if (parts.length < 3) {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            holder.adText.setText("");
            holder.clickArea.setOnClickListener(null);
            return convertView;
        }

        //use Picasso to load images
        Picasso.get()
                .load("http://ads.example/www/voodoo/icon/" + parts[0] + ".png")
                .into(holder.image);

        // Parts past the third are ignored: a@@@b@@@c@@@d shows c.
        holder.adText.setText(parts[2]);

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package part is URI-encoded so characters such as spaces or ampersands
                // cannot break the query string.
                String url = "https://play.google.com/store/apps/details?id="+Uri.encode(parts[1]);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });

        return convertView;
    }

    public class ViewHolder
    {
        public ImageView image;
        public TextView adText;
        public RelativeLayout clickArea;
    }
}
