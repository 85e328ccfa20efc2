/*
 * Shows sponsor images in a grid, one ImageView per cell, loaded through Universal Image Loader's
 * shared ImageLoader. Cells are recycled through a Viewholder stored as the view's tag. Every bind
 * sets the image again, so a reused cell never keeps the previous sponsor's picture.
 */
package com.jaltalin.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltalin.android.apis.SponserDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;

public class SponserAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    Context context;
    ArrayList<SponserDTO> sponserItems;
    ImageLoader imageLoader; // Image loader library
    DisplayImageOptions options;

    public SponserAdapter(Context context, ArrayList<SponserDTO> sponserItems) {
        this.context = context;
        this.sponserItems = sponserItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

        // Every cell uses these options: the podcast player image shows while loading and when no
        // URL is given, and loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_podcast_player)
                .showImageOnLoading(R.drawable.img_podcast_player)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return sponserItems.size();
    }

    @Override
    public Object getItem(int position) {
        return sponserItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the cell's single ImageView, so findViewById runs only when a cell is first inflated.
     */
    static class Viewholder {
        ImageView imgSponser;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        View rowView;
        if (convertView == null) {
            holder = new Viewholder();
            rowView = inflater.inflate(R.layout.griditem_sponserlist, null);
            holder.imgSponser = rowView.findViewById(R.id.img_sponser_rowitem_logo);
            rowView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
            rowView = convertView;
        }

        // For a null or invalid URL an empty one is given, so a recycled cell drops the load and
        // image it had and shows the placeholder.
        if (sponserItems.get(position).getImageURL() != null && URLUtil.isValidUrl(sponserItems.get(position).getImageURL())) {
            imageLoader.displayImage(sponserItems.get(position).getImageURL(), holder.imgSponser, options);
        } else {
            imageLoader.displayImage(null, holder.imgSponser, options);
        }
        return rowView;

    }

}
