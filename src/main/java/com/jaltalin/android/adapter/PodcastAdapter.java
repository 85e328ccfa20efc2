/*
 * Shows podcast episodes as rows of alternating colour and starts an episode download from a row's
 * download button. getView binds each row through the Viewholder and sets a click handler. The
 * handler downloads at once, or, without storage permission, records the row and shows a
 * permission dialog. startPodcastDownload checks connectivity asynchronously, then starts the
 * download, disables the row's button, appends the episode to the saved list in preferences and
 * refreshes the list. The adapter changes the PodcastDTO objects in the list passed to its
 * constructor.
 */
package com.jaltalin.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.helper.AQPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.apis.PodcastDTO;
import com.jaltalin.android.fragment.ReqStoragePermsFrag;
import com.jaltalin.android.helper.FileDownloader;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.SimpleDateFormatter;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PodcastAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    ArrayList<PodcastDTO> podcastItems;
    /**
     * Row of the last download tap that lacked storage permission. Only the latest such tap is
     * kept, and the value is 0 until one happens.
     */
    private int permissionPosition;

    public PodcastAdapter(Context context,
                          ArrayList<PodcastDTO> podcastItems) {
        this.context = context;
        this.podcastItems = podcastItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return podcastItems.size();
    }

    @Override
    public Object getItem(int position) {
        return podcastItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order, not item identity.
        return position;
    }

    /**
     * Every position is its own view type, so a row view is only recycled for the same position.
     * The framework expects types below getViewTypeCount(), so from row 1000 on the type (which the
     * swipe menu creator reads as the row) wraps round to the row 1000 before.
     */
    @Override
    public int getItemViewType(int position) {
        return position % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return 1000;
    }

    /**
     * Holds a row's five views, filled by ButterKnife.bind through the generated binding class, so
     * a reused row needs no lookups.
     */
    class Viewholder {
        @BindView(R.id.img_pod_rowitem_logo) ImageView img_pod_rowitem_logo;
        @BindView(R.id.txt_pod_rowitem_title) TextView txt_pod_rowitem_title;
        @BindView(R.id.txt_pod_rowitem_date) TextView txt_pod_rowitem_date;
        @BindView(R.id.img_pod_rowitem_download) ImageView img_pod_rowitem_download;
        @BindView(R.id.rlay_podcasts) RelativeLayout rlayPodcasts;

        Viewholder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        View rowView;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.rowitem_podlist, null);
            holder = new Viewholder(rowView);
            rowView.setTag(holder);

        } else {
            holder = (Viewholder) convertView.getTag();
            rowView = convertView;
        }

        // Odd positions get the light background and icon_podcast_even, even positions the dark
        // background and icon_podcast_odd: position 0 is dark, 1 light, 2 dark. Downloaded items
        // show the disabled download icon in either shade.
        if (position % 2 == 1) {
            holder.rlayPodcasts.setBackgroundColor(ContextCompat.getColor(context, R.color.PodListLightBg));
            holder.img_pod_rowitem_logo.setBackgroundResource(R.drawable.icon_podcast_even);
            if (podcastItems.get(position).isDownloaded()) {
                holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_pod_download_disable);
                holder.img_pod_rowitem_download.setEnabled(false);
            } else {
                holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_pod_download_dark);
            }

        } else {
            holder.rlayPodcasts.setBackgroundColor(ContextCompat.getColor(context, R.color.PodListDarkBg));
            holder.img_pod_rowitem_logo.setBackgroundResource(R.drawable.icon_podcast_odd);
            if (podcastItems.get(position).isDownloaded()) {
                holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_pod_download_disable);
                holder.img_pod_rowitem_download.setEnabled(false);
            } else {
                holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_pod_download_light);
            }
        }

        // The button's final enabled state follows the item's isEnabled flag. startPodcastDownload
        // clears that flag once a download starts, so the button stays disabled when the row is
        // rebound.
        holder.img_pod_rowitem_download.setEnabled(this.podcastItems.get(position).isEnabled());
        holder.txt_pod_rowitem_title.setText(podcastItems.get(position)
                .getTitle().trim());
        holder.txt_pod_rowitem_date
                .setText(SimpleDateFormatter.ChangeFormatInDayDateTime(
                        podcastItems.get(position).getDate(), "MM.dd.yyyy"));

        FontHelper.applyFont(context, holder.txt_pod_rowitem_title,
                FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(context, holder.txt_pod_rowitem_date,
                FontHelper.FontType.FONT_BOLD);

        // A new listener is set on every bind and captures this call's position, so a reused row
        // never keeps the listener of the row it showed before.
        holder.img_pod_rowitem_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Utility.isStoragePermissionGranted(context)){
                    startPodcastDownload(position);

                }else{
                    permissionPosition=position;
                    // Casting the context to HomeActivity means this path needs an adapter built
                    // with a HomeActivity. startDownloadOnPermission later uses the
                    // permissionPosition recorded above.
                    ReqStoragePermsFrag.newInstance(MediocreConstants.STARTDOWNLOAD).show(((HomeActivity)context).getSupportFragmentManager(),ReqStoragePermsFrag.class.getName());
                }

            }
        });

        return rowView;

    }

    /**
     * Acts in the NetworkUtilTask callback. With a connection and an item not yet downloaded, it
     * starts the download. Without a connection, it shows the connection-failed popup and changes
     * nothing. Only isEnabled is cleared here; isDownloaded is left as it was.
     */
    public void startPodcastDownload(final int position){
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
            @Override
            public void isInternet(boolean isInternet) {
                if (isInternet) {
                    if (!podcastItems.get(position).isDownloaded()) {
                        FileDownloader fileDownloader=new FileDownloader(context);
                        // The file name is the last URL path segment with ".mp3" and anything
                        // after it cut off: ".../shows/ep12.mp3" gives "ep12"; a segment without
                        // ".mp3" is kept whole.
                        fileDownloader.startDownload(podcastItems.get(position).getUrl(),
                                Utility.fileName(podcastItems.get(position).getUrl()),

                                0);
                        // The flag is cleared before notifyDataSetChanged so that the rebind
                        // disables this row's button.
                        podcastItems.get(position).setIsEnabled(false);
                        savePodDetails(position);
                        notifyDataSetChanged();
                    }
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(context, context.getResources().getString(R.string.conn_failed),
                            context.getResources().getString(R.string.check_connection));
                }
            }
        }).execute();
    }
    /**
     * Appends the item at position to the JSON list stored under SAVED_POD, and creates the list
     * when the stored string is missing or empty. For example, a stored list of two episodes
     * becomes three. No check is made for an existing entry of the same episode.
     */
    private  void savePodDetails(int position){
        Gson gson=new Gson();
        if(AQPrefs.getString(MediocreConstants.SAVED_POD,"").length()>0){
            // The TypeToken carries the generic type ArrayList<PodcastDTO>, so Gson builds
            // PodcastDTO objects rather than generic maps.
            Type listType = new TypeToken<ArrayList<PodcastDTO>>(){}.getType();
            ArrayList<PodcastDTO> savedList = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_POD,""), listType);
            savedList.add(podcastItems.get(position));
            AQPrefs.putString(MediocreConstants.SAVED_POD,gson.toJson(savedList));

        }else {
            ArrayList<PodcastDTO> savedList=new ArrayList<>();
            savedList.add(podcastItems.get(position));
            AQPrefs.putString(MediocreConstants.SAVED_POD,gson.toJson(savedList));
        }
    }

    /**
     * Resumes the download for the row recorded by the last tap that lacked storage permission.
     * Calling it before any such tap downloads row 0.
     */
    public void startDownloadOnPermission() {
        startPodcastDownload(permissionPosition);
    }
}
