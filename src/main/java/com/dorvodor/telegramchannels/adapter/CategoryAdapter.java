/*
 * Binds a list of ChannelModel entries into cards for a RecyclerView, showing each entry's title
 * and, when it has one, its image, and routes a tap to a list screen. onCreateViewHolder inflates
 * the shared card layout, ViewHolder caches its three views, and onBindViewHolder fills them and
 * attaches a click listener on every bind. A tap checks connectivity first; the titles "Groups"
 * and "Stickers" open GroupListActivity, and every other title opens ChannelListActivity marked as
 * coming from the channel path. When offline, the context is cast to MainActivity and asked to
 * report it, so this adapter must be created with that activity as its context.
 */
package com.dorvodor.telegramchannels.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dorvodor.telegramchannels.activity.MainActivity;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.Click;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.ConnectionUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its current size, so the owner must notify
     * the adapter after changing the list.
     */
    List<ChannelModel> channelModelList;
    /**
     * Used for image loading, starting activities and connectivity checks; the offline branch
     * casts it to MainActivity.
     */
    Context context;

    public CategoryAdapter(Context context, List<ChannelModel> channelModelList) {
        this.context = context;
        this.channelModelList = channelModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while inflating against
        // parent still gives the root its layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_channel_list_bg, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final ChannelModel model = channelModelList.get(position);

        // Visibility is set on both branches because holders are recycled: a row reused from an
        // entry with an image would otherwise keep showing it. A failed load falls back to the app
        // icon.
        if (model.getImage() != null) {
            viewHolder.imgChannel.setVisibility(View.VISIBLE);
            Picasso.with(context).load(model.getImage()).error(R.drawable.appicon).into(viewHolder.imgChannel);
        } else {
            viewHolder.imgChannel.setVisibility(View.GONE);
        }

        viewHolder.txtChannelName.setText(model.getTitle());

        // A new listener is set on every bind so that it captures this position's model, replacing
        // the one left on a recycled holder.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //prevent two click
                Click.preventTwoClick(viewHolder.cardView);

                if (ConnectionUtil.isOnline(context)) {
                    // Matching is exact and case-sensitive on the display title, so "groups" would
                    // go to the channel list. In both branches the title is passed on as the TYPE
                    // extra.
                    if (model.getTitle().equals("Groups") || model.getTitle().equals("Stickers")) {
                        Intent intent = new Intent(context, GroupListActivity.class);
                        intent.putExtra(Config.TYPE, model.getTitle());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ChannelListActivity.class);
                        intent.putExtra(Config.TYPE, model.getTitle());
                        intent.putExtra(Config.FROM, Config.CHANNEL);
                        context.startActivity(intent);
                    }
                } else {
                    ((MainActivity) context).noInternet();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelModelList.size();
    }

    /**
     * Caches the card, image and title views of one row so binding does no repeated lookups.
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
     * Callback a host activity can implement to show an offline message; the click handler calls
     * noInternet on MainActivity directly rather than through this type.
     */
    public interface CheckConnectivity {
        void noInternet();
    }
}
