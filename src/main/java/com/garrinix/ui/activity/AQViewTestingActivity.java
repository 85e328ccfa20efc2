/*
 * Shows a plain ListView of the activities this app declares for its own package, and starts
 * whichever one is tapped. getActivityList reads the package info and fills finalList. The adapter
 * renders that same list, and the click listener indexes it by position, so row positions and list
 * entries line up. The static isLabelEnabled flag is read both when filtering and when rendering,
 * so set it before this activity is created.
 */
package com.garrinix.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AQViewTestingActivity extends AQBaseActivity {

	public static boolean isLabelEnabled;//If it is true, View activities that contains android:label attribute in their <activity> tag of the AndroidManifest.xml only.
	private ListView listView;
	/**
	 * Filled by getActivityList; the adapter shows this same list, so a click position maps
	 * straight to an entry.
	 */
	private ArrayList<ActivityInfo> finalList;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		listView = new ListView(getApplicationContext());
		listView.setCacheColorHint(Color.WHITE);
		setContentView(listView);
		
		try {
			ActivitiesListAdapter adapter = new ActivitiesListAdapter(getActivityList());
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					// An explicit component built from the entry's package and class name starts
					// the tapped activity directly, without intent resolution.
					String packageName = finalList.get(position).packageName;
					intent.setComponent(new ComponentName(packageName,
							finalList.get(position).name));
					startActivity(intent);
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, no adapter is set and the screen shows an empty list.
			e.printStackTrace();
		}
	}

	private List<ActivityInfo> getActivityList() throws PackageManager.NameNotFoundException {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// GET_ACTIVITIES fills the activities array, and getPackageName limits the list to this
		// app's own declared activities.
		ActivityInfo[] activities = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		finalList = new ArrayList<ActivityInfo>();
		
		for (ActivityInfo activityInfo : activities) {
			if (isLabelEnabled) {
				// nonLocalizedLabel holds a literal android:label string; a label given as a
				// resource reference leaves it null, so that entry is skipped.
				if (activityInfo.nonLocalizedLabel != null) {
					finalList.add(activityInfo);
				}
			} else {
				finalList.add(activityInfo);
			}
		}
		return finalList;
	}

	private class ActivitiesListAdapter extends BaseAdapter {

		private List<ActivityInfo> list;

		public ActivitiesListAdapter(List<ActivityInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listener reads finalList by position, so it does not call getItem or
			// getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when supplied. The root of test_list_item is a TextView,
			// which the cast below relies on.
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(android.R.layout.test_list_item,
						null);
			}

			TextView textView = (TextView) convertView;
			
			if (isLabelEnabled) {
				// With the flag on, getActivityList kept only entries whose nonLocalizedLabel is
				// non-null.
				textView.setText(list.get(position).nonLocalizedLabel.toString());
			} else {
				// Shows the simple class name: "com.garrinix.ui.activity.AQListActivity" splits on
				// dots to give "AQListActivity". A name with no dot shows whole.
				String arr[] = list.get(position).name.split("[.]");
				textView.setText(arr[arr.length-1]);
			}
			return convertView;
		}
	}
}
