/*
 * Lists ChannelModel entries as title-only cards on a group screen and opens ChannelListActivity
 * for the tapped entry. The type given at construction stays fixed for the adapter's life and is
 * sent on every tap as GROUP_VALUE. It goes alongside the tapped title as TYPE and FROM set to the
 * group path, so the next screen gets both the sub-list and its parent section. Offline taps call
 * noInternet on the context cast to GroupListActivity, so that activity must own this adapter.
 */
package com.dorvodor.telegramchannels.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.activity.ChannelListActivity;
import com.dorvodor.telegramchannels.activity.GroupListActivity;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.Click;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.ConnectionUtil;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    List<ChannelModel> channelModelList;
    Context context;
    /**
     * Parent section label, forwarded unchanged with every tap; binding never reads it.
     */
    String type;

    public GroupAdapter(Context context, List<ChannelModel> channelModelList, String type) {
        this.context = context;
        this.channelModelList = channelModelList;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_channel_list_bg, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final ChannelModel model = channelModelList.get(position);

        // Rows carry text only, so the image is hidden on each bind of a reused holder.
        viewHolder.imgChannel.setVisibility(View.GONE);

        // Made visible again in case the recycled holder was hidden for an untitled entry.
        if (!TextUtils.isEmpty(model.getTitle())) {
            viewHolder.txtChannelName.setText(model.getTitle());
            viewHolder.cardView.setVisibility(View.VISIBLE);
        } else {
            // Untitled rows are hidden but still counted.
            viewHolder.cardView.setVisibility(View.GONE);
        }

        // The model is captured per bind, so a tap refers to the entry bound at that time.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //prevent two click
                Click.preventTwoClick(viewHolder.cardView);

                if (ConnectionUtil.isOnline(context)) {
                    // Unlike ChannelAdapter, no installed-app check is made here; the tap only
                    // moves to another screen within the app.
                    Intent intent = new Intent(context, ChannelListActivity.class);
                    intent.putExtra(Config.TYPE, model.getTitle());
                    intent.putExtra(Config.FROM, Config.GROUP);
                    intent.putExtra(Config.GROUP_VALUE, type);
                    context.startActivity(intent);
                } else {
                    ((GroupListActivity) context).noInternet();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelModelList.size();
    }

    /**
     * Caches the card, image and title views of one row for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView imgChannel;
        TextView txtChannelName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            imgChannel = itemView.findViewById(R.id.imgChannel);
            txtChannelName = itemView.findViewById(R.id.txtChannelName);
        }
    }

    /**
     * Callback a host activity can implement; the click handler calls noInternet on
     * GroupListActivity directly.
     */
    public interface CheckConnectivity {
        void noInternet();
    }
}
