/*
 * Feeds a ListView with podcast rows that show a title, a date and a download icon, with colours
 * alternating by row. Tapping the icon downloads the episode. With storage permission,
 * startBDMDownload runs at once. Without it, the tapped position is stored in permissionPosition,
 * a permission dialog is shown on the HomeActivity, and startDownloadOnPermission later resumes
 * that position. A download checks the network, starts FileDownloader, disables the row's icon,
 * appends the item to a JSON list in preferences and redraws the list. Recycled views are matched
 * to rows through getItemViewType.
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

import java.util.ArrayList;

public class BDMAdapter extends BaseAdapter {
    /**
     * Must be a HomeActivity whenever a storage permission dialog is needed, because the click
     * handler casts it.
     */
    Context context;
    /**
     * The caller's list itself is kept, so flag changes made here, such as disabling an item, show
     * in the caller's list too.
     */
    ArrayList<PodcastDTO> bdmItems;
    /**
     * Each adapter's own, from its context.
     */
    private LayoutInflater inflater = null;
    /**
     * Only the latest position tapped without permission is kept; a later tap overwrites an
     * earlier pending one.
     */
    private int permissionPosition;

    public BDMAdapter(Context context, ArrayList<PodcastDTO> bdmItems) {
        this.context = context;
        this.bdmItems = bdmItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bdmItems.size();
    }

    @Override
    public Object getItem(int i) {
        return bdmItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change if the list order changes.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Viewholder viewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.rowitem_bdmlist, null);
            viewholder = new Viewholder(view);
            // The holder is stored in the view's tag, so a recycled view skips the id lookups.
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        // Positions are zero-based, so position 0 gets the dark style and position 1 the light
        // one; rows 1, 3, 5 and so on are light.
        if ((position % 2) == 1) {
            viewholder.rlay_bdm.setBackgroundColor(ContextCompat.getColor(context,R.color.BdmListLightBg));
            viewholder.img_bdm_rowitem_logo.setBackgroundResource(R.drawable.icon_bdm_even);

            viewholder.txt_bdm_rowitem_title.setTextColor(ContextCompat.getColor(context,R.color.BdmTextLight));
            viewholder.txt_bdm_rowitem_date.setTextColor(ContextCompat.getColor(context,R.color.BdmTextLight));

            // A downloaded item shows the disabled icon; the enabled state set here is replaced
            // further down by the item's own flag.
            if (bdmItems.get(position).isDownloaded()) {
                viewholder.img_bdm_rowitem_download.setImageResource(R.drawable.icon_download_bdm_disable_even);
                viewholder.img_bdm_rowitem_download.setEnabled(false);
            } else
                viewholder.img_bdm_rowitem_download.setImageResource(R.drawable.icon_download_bdm);
        } else {
            viewholder.rlay_bdm.setBackgroundColor(ContextCompat.getColor(context,R.color.BdmListDarkBg));
            viewholder.img_bdm_rowitem_logo.setBackgroundResource(R.drawable.icon_bdm_odd);

            viewholder.txt_bdm_rowitem_title.setTextColor(ContextCompat.getColor(context,R.color.BdmTextDark));
            viewholder.txt_bdm_rowitem_date.setTextColor(ContextCompat.getColor(context,R.color.BdmTextDark));

            if (bdmItems.get(position).isDownloaded()) {
                viewholder.img_bdm_rowitem_download.setImageResource(R.drawable.icon_download_bdm_disable_odd);
                viewholder.img_bdm_rowitem_download.setEnabled(false);
            } else
                viewholder.img_bdm_rowitem_download.setImageResource(R.drawable.icon_download_bdm);
        }

        // The item's isEnabled flag has the final say on clickability for every row, whatever the
        // branches above set; startBDMDownload turns it off once a download starts.
        viewholder.img_bdm_rowitem_download.setEnabled(bdmItems.get(position).isEnabled());
        viewholder.txt_bdm_rowitem_title.setText(bdmItems.get(position).getTitle().trim());
        // The date text comes from the helper, given the item's date and the pattern MM.dd.yyyy.
        viewholder.txt_bdm_rowitem_date.setText(SimpleDateFormatter.ChangeFormatInDayDateTime(bdmItems.get(position).getDate(), "MM.dd.yyyy"));


        // Each bind sets a new listener that captures this call's position, so a recycled view
        // always acts on the row it currently shows.
        viewholder.img_bdm_rowitem_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utility.isStoragePermissionGranted(context))
                    startBDMDownload(position);
                else {
                    permissionPosition = position;
                    ReqStoragePermsFrag.newInstance(MediocreConstants.STARTDOWNLOAD).show(((HomeActivity) context).getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());
                }
            }
        });
        FontHelper.applyFont(context, viewholder.txt_bdm_rowitem_title, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(context, viewholder.txt_bdm_rowitem_date, FontHelper.FontType.FONT_BOLD);

        return view;
    }

    /**
     * Runs the network check. Only when it reports a connection and the item is not yet downloaded
     * does it start FileDownloader (the trailing 1 is passed through), disable the icon, save the
     * item and refresh; when offline it shows a connection popup instead.
     */
    private void startBDMDownload(final int position) {
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
            @Override
            public void isInternet(boolean isInternet) {
                if (isInternet) {
                    if (!bdmItems.get(position).isDownloaded()) {
                        // The file name is the text between the last "/" and the last ".mp3", e.g.
                        // ".../ep12.mp3" gives "ep12"; without ".mp3" after the last slash it is
                        // all the text after it.
                        new FileDownloader(context).startDownload(bdmItems.get(position).getUrl(),
                                Utility.fileName(bdmItems.get(position).getUrl()), 1);
                        // After the refresh below, this flag makes the row's icon unclickable
                        // through the isEnabled check in getView.
                        bdmItems.get(position).setIsEnabled(false);
                        saveBDMDetails(position);
                        System.out.println("BDM SAVED");
                        notifyDataSetChanged();
                    }
                } else {
                    NotConnectedPopupHelper.showGeneralPopup(context, context.getResources().getString(R.string.conn_failed),
                            context.getResources().getString(R.string.check_connection));
                }
            }
        }).execute();
    }

    private void saveBDMDetails(int position) {
        Gson gson = new Gson();
        // An empty string, the default when nothing is stored, means no list exists yet; otherwise
        // the stored JSON array is read back as PodcastDTO items.
        if (AQPrefs.getString(MediocreConstants.SAVED_BDM, "").length() > 0) {
            ArrayList<PodcastDTO> savedList = gson.fromJson(AQPrefs.getString(MediocreConstants.SAVED_BDM, ""), new TypeToken<ArrayList<PodcastDTO>>() {
            }.getType());
            // The item is appended without checking whether it is already in the saved list.
            savedList.add(bdmItems.get(position));
            AQPrefs.putString(MediocreConstants.SAVED_BDM, gson.toJson(savedList));
        } else {
            ArrayList<PodcastDTO> savedList = new ArrayList<>();
            savedList.add(bdmItems.get(position));

            AQPrefs.putString(MediocreConstants.SAVED_BDM, gson.toJson(savedList));
        }
    }

    /**
     * Resumes the download for the row in permissionPosition; it uses position 0 if no tap without
     * permission came first.
     */
    public void startDownloadOnPermission(){
        startBDMDownload(permissionPosition);
    }

    // every row gets its own view type so recycled rows are not shared
    @Override
    public int getItemViewType(int position) {
        // Returning the position means each row's view is reused only for that same position.
        // ListView expects view types in 0..count-1, so from row 1000 on the type (which the swipe
        // menu creator reads as the row) wraps round to the row 1000 before.
        return position % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads this when the adapter is set, so it must stay the same while the adapter
        // is attached.
        return 1000;
    }


    class Viewholder {
        @BindView(R.id.img_bdm_rowitem_logo)
        ImageView img_bdm_rowitem_logo;
        @BindView(R.id.txt_bdm_rowitem_title)
        TextView txt_bdm_rowitem_title;
        @BindView(R.id.txt_bdm_rowitem_date)
        TextView txt_bdm_rowitem_date;
        @BindView(R.id.img_bdm_rowitem_download)
        ImageView img_bdm_rowitem_download;
        @BindView(R.id.rlay_bdm)
        RelativeLayout rlay_bdm;

        Viewholder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
