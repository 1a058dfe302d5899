/*
 * Feeds ChannelModel titles to a spinner-style view, one text row per entry. getView inflates a
 * fresh row on every call and ignores the recycled view, so each row starts with the layout's
 * default color and only position 0 is recolored. getItem returns null and getItemId returns 0 for
 * every position, so callers must read the selected entry from the list by position.
 */
package com.dorvodor.telegramchannels.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.model.ChannelModel;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    /**
     * Shared by reference with the caller; count and titles are read on each call.
     */
    List<ChannelModel> channelModelList;
    Activity context;
    /**
     * Created once from the activity so getView does not look it up for each row.
     */
    LayoutInflater inflater;

    public SpinnerAdapter(Activity context, List<ChannelModel> channelModelList) {
        this.context = context;
        this.channelModelList = channelModelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return channelModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated with a null parent, so the root's XML layout params are not applied, and the
        // passed-in view is replaced.
        view = inflater.inflate(R.layout.activity_spinner_bg, null);

        TextView txtSpinner = view.findViewById(R.id.txtSpinner);
        txtSpinner.setText(channelModelList.get(i).getTitle());
        // the first entry is highlighted
        if (i == 0) {
            txtSpinner.setTextColor(context.getResources().getColor(R.color.colorRed));
        }

        return view;
    }
}
