/*
 * Lists the catalog's apps from AppConstants.newAppsList followed by updateAppsList, each row
 * showing its name and a Glide-loaded icon, and opens an app's url with ACTION_VIEW on a tap. The
 * adapter is created in onCreateView. showApps refills it then and again whenever the tab becomes
 * visible, so the rows reflect whatever those shared lists hold at that moment.
 */
package com.midevex.worldcitiesphotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midevex.worldcitiesphotoframes.utils.AppConstants;
import com.midevex.worldcitiesphotoframes.utils.AppItem;

/**
 * The "More Apps [AD]" tab: the catalog's new and updated apps that are not installed, each with
 * its name and icon; tapping one opens its store url.
 */
public class MoreAppsFragment extends Fragment {

    private ArrayAdapter<AppItem> adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_more_apps, container, false);
        // Made without a list, the ArrayAdapter keeps its own, which showApps clears and refills.
        adapter = new ArrayAdapter<AppItem>(getActivity(), R.layout.item_app) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : inflater.inflate(R.layout.item_app, parent, false);
                ((TextView) row.findViewById(R.id.appName)).setText(getItem(position).getAppName());
                // The stub shows while the icon loads and also when loading it fails.
                Glide.with(getContext())
                        .load(getItem(position).getImgUrl())
                        .placeholder(R.drawable.ic_stub)
                        .error(R.drawable.ic_stub)
                        .into((ImageView) row.findViewById(R.id.appIcon));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).getAppUrl())));
            }
        });
        showApps();
        return list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The catalog loads after the tabs appear, so the lists are read again each time the tab is shown.
        if (isVisibleToUser && adapter != null)
            showApps();
    }

    private void showApps() {
        // Clearing first keeps repeated calls from piling up rows; an app present in both lists
        // still shows twice.
        adapter.clear();
        adapter.addAll(AppConstants.newAppsList);
        adapter.addAll(AppConstants.updateAppsList);
    }
}
