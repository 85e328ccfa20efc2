/*
 * Backs a list of podcast rows with alternating colours and a download button, and starts a
 * download when that button is tapped. getView binds a new or recycled row through Viewholder and
 * wires the button. A tap downloads at once, or, without storage permission, records the row in
 * permissionPosition and shows a permission dialog; startDownloadOnPermission later retries the
 * recorded row. A download first checks connectivity, then disables the item, appends it to a JSON
 * list saved in preferences and redraws the list. The item list belongs to the caller and is
 * changed in place.
 */
package com.jaltalin.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class CorporateAdapter extends BaseAdapter  {
	/**
	 * Each adapter's own, from its context.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Held by reference from the constructor; getCount, getView and downloads all index into it,
	 * so every position used must be within its size.
	 */
	ArrayList<PodcastDTO> podcastItems;
	Context context;
	/**
	 * Row whose download waits for storage permission; only the latest tap made without permission
	 * is kept.
	 */
	private int permissionPosition;

	public CorporateAdapter(Context context, ArrayList<PodcastDTO> podcastItems) {
		this.context = context;
		this.podcastItems = podcastItems;

		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
		// The position serves as the id.
		return position;
	}

	/**
	 * Paired with getItemViewType returning the position, which wraps round from row 1000 on.
	 */
	@Override
	public int getViewTypeCount() {
		return 1000;
	}

	/**
	 * Each position below 1000 is its own view type, so a recycled row only ever comes back to the
	 * same position; the swipe menu creator reads the type as the row.
	 */
	@Override
	public int getItemViewType(int position) {
		return position % getViewTypeCount();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Viewholder holder = null;

		// A new row is inflated and its holder stored as the view's tag, and a recycled row reads
		// that tag back, so any convertView passed in must have come from this method.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.rowitem_corporate, null);
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {

			holder = (Viewholder) convertView.getTag();
		}

		// Odd indexes get the CorporateBlack background and the even icons, while even indexes get
		// the gray background, black text and odd icons; for example, position 3 is drawn black
		// and position 4 gray.
		if (position % 2 == 1) {
			holder.rlayPodcasts.setBackgroundColor(ContextCompat.getColor(context, R.color.CorporateBlack));
			holder.img_pod_rowitem_logo.setBackgroundResource(R.drawable.icon_corporate_even);

			if (podcastItems.get(position).isDownloaded()){
				holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_corporate_download_disable_even);
				holder.img_pod_rowitem_download.setEnabled(false);

			} else {
				holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_corporate_download_dark);

			}

		} else {
			holder.rlayPodcasts.setBackgroundColor(ContextCompat.getColor(context, R.color.CorporateGray));
			holder.txt_pod_rowitem_title.setTextColor(ContextCompat.getColor(context, R.color.CorporateBlack));
			holder.txt_pod_rowitem_date.setTextColor(ContextCompat.getColor(context, R.color.CorporateBlack));
			holder.img_pod_rowitem_logo.setBackgroundResource(R.drawable.icon_corporate_odd);

			if (podcastItems.get(position).isDownloaded()){
				holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_corporate_download_disable_odd);
				holder.img_pod_rowitem_download.setEnabled(false);

			} else {
				holder.img_pod_rowitem_download.setBackgroundResource(R.drawable.icon_corporate_download_light);

			}

		}

		// The button's final enabled state comes from the item's enabled flag, which
		// startCorporateDownload clears once a download begins.
		holder.img_pod_rowitem_download.setEnabled(podcastItems.get(position).isEnabled());
		// The title is trimmed before it is shown, so a null title throws; the date is passed to
		// the helper with a month.day.year pattern.
		holder.txt_pod_rowitem_title.setText(podcastItems.get(position).getTitle().trim());
		holder.txt_pod_rowitem_date.setText(SimpleDateFormatter
				.ChangeFormatInDayDateTime(podcastItems.get(position).getDate(),"MM.dd.yyyy"));

		FontHelper.applyFont(context, holder.txt_pod_rowitem_title, FontHelper.FontType.FONT_BOLD);
		FontHelper.applyFont(context, holder.txt_pod_rowitem_date, FontHelper.FontType.FONT_BOLD);

		// A fresh listener is set on each bind, so it captures this call's position and not the
		// position the recycled view last showed.
		holder.img_pod_rowitem_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// With permission the download runs now; otherwise the position is remembered and
				// the dialog is shown, which requires the context to be a HomeActivity or the cast
				// throws.
				if (Utility.isStoragePermissionGranted(context)) {
					startCorporateDownload(position);
				} else {
					permissionPosition = position;

					ReqStoragePermsFrag reqStoragePermsFrag = ReqStoragePermsFrag.newInstance(MediocreConstants.STARTDOWNLOAD);
					reqStoragePermsFrag.show(((HomeActivity) context).getSupportFragmentManager(), ReqStoragePermsFrag.class.getName());
				}
			}
		});
		return convertView;
	}

	/**
	 * Runs a NetworkUtilTask and acts in its callback. When connected and the item is not yet
	 * downloaded, it starts the file download; when connected and already downloaded, it does
	 * nothing; when not connected, it shows a failure popup.
	 */
	private void startCorporateDownload(final int position) {

		new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
			@Override
			public void isInternet(boolean isInternetConnected) {

				if (isInternetConnected) {


					if (!podcastItems.get(position).isDownloaded()) {

						// The file name is the URL text between the last "/" and the last ".mp3".
						// For example, ".../show/ep12.mp3" gives "ep12"; without ".mp3" after the
						// last slash it is all the text after it.
						new FileDownloader(context).startDownload(
								podcastItems.get(position).getUrl(),
								Utility.fileName(podcastItems.get(position).getUrl()),
								2);
						// The item is disabled before notifyDataSetChanged, so the redrawn row
						// shows a disabled button and further taps on it deliver no clicks.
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

	class Viewholder {

		@BindView(R.id.img_pod_rowitem_logo)
		ImageView img_pod_rowitem_logo;

		@BindView(R.id.txt_pod_rowitem_title)
		TextView txt_pod_rowitem_title;

		@BindView(R.id.txt_pod_rowitem_date)
		TextView txt_pod_rowitem_date;

		@BindView(R.id.img_pod_rowitem_download)
		ImageView img_pod_rowitem_download;

		@BindView(R.id.rlay_podcasts)
		RelativeLayout rlayPodcasts;

		Viewholder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	/**
	 * Retries the download for the row recorded when permission was missing; if no tap was ever
	 * recorded, this uses row 0, the field's default.
	 */
	public void startDownloadOnPermission() {

		startCorporateDownload(permissionPosition);
	}

	/**
	 * Appends the item to the JSON array saved under SAVED_CORPORATE. An empty or absent value,
	 * which getString returns as "", starts a new one-item list; otherwise the stored list is
	 * parsed, extended and written back whole, so a stored list of two items becomes three.
	 */
	private void savePodDetails(int position) {

		Gson gson = new Gson();
		if (AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, "").length() > 0) {
			String savedJson = AQPrefs.getString(MediocreConstants.SAVED_CORPORATE, "");
			Type type = new TypeToken<ArrayList<PodcastDTO>>(){}.getType();
			ArrayList<PodcastDTO> arrayListDTO = gson.fromJson(savedJson, type);
			arrayListDTO.add(podcastItems.get(position));
			AQPrefs.putString(MediocreConstants.SAVED_CORPORATE, gson.toJson(arrayListDTO));

		} else {
			ArrayList<PodcastDTO> arrayListDTO = new ArrayList<>();
			arrayListDTO.add(podcastItems.get(position));
			AQPrefs.putString(MediocreConstants.SAVED_CORPORATE, gson.toJson(arrayListDTO));

		}

	}

}
