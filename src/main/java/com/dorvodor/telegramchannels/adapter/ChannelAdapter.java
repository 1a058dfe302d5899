/*
 * Shows ChannelModel entries as title-only cards and, on a tap, opens the entry's link through an
 * ACTION_VIEW intent built from a domain prefix plus the entry's url. Binding hides the image view
 * and hides the whole card when the title is empty. A tap checks whether the device is online,
 * then whether the org.telegram.messenger package is installed, then whether the entry has both a
 * domain and a url. Failures go to errorView or noInternet on ChannelListActivity, or to
 * installTelegram's dialog, so the context must be that activity.
 */
package com.dorvodor.telegramchannels.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvodor.telegramchannels.R;
import com.dorvodor.telegramchannels.activity.ChannelListActivity;
import com.dorvodor.telegramchannels.model.ChannelModel;
import com.dorvodor.telegramchannels.util.Click;
import com.dorvodor.telegramchannels.util.Config;
import com.dorvodor.telegramchannels.util.ConnectionUtil;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    List<ChannelModel> channelModelList;
    Context context;

    public ChannelAdapter(Context context, List<ChannelModel> channelModelList) {
        this.context = context;
        this.channelModelList = channelModelList;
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

        // The layout is shared with CategoryAdapter; rows here never show an image, so it is
        // hidden again on each bind of a reused holder.
        viewHolder.imgChannel.setVisibility(View.GONE);

        // Titled rows are set back to VISIBLE because a recycled holder may have been hidden for
        // an untitled entry.
        if (!TextUtils.isEmpty(model.getTitle())) {
            viewHolder.txtChannelName.setText(model.getTitle());
            viewHolder.cardView.setVisibility(View.VISIBLE);
        } else {
            // Rows without a title are hidden rather than removed.
            viewHolder.cardView.setVisibility(View.GONE);
        }

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //prevent two click
                Click.preventTwoClick(viewHolder.cardView);

                // Checked before connectivity but used only when online; the application context
                // is enough for a PackageManager lookup.
                boolean isAppInstalled = isAppAvailable(context.getApplicationContext(), "org.telegram.messenger");

                if (ConnectionUtil.isOnline(context)) {
                    if (isAppInstalled) {
                        if (!TextUtils.isEmpty(model.getDomain()) && !TextUtils.isEmpty(model.getUrl())) {
                            try {
                                // Domain matching ignores case. An unknown domain leaves the
                                // prefix empty, so the url is parsed alone: domain "x" with url
                                // "abc" yields the URI "abc".
                                String domain = "";
                                if (model.getDomain().equalsIgnoreCase(Config.DOMAIN_GROUP)) {
                                    domain = Config.domainGroup;
                                } else if (model.getDomain().equalsIgnoreCase(Config.DOMAIN_STICKERS)) {
                                    domain = Config.domainStickers;
                                } else if (model.getDomain().equalsIgnoreCase(Config.DOMAIN_CHANNEL)) {
                                    domain = Config.domainChannel;
                                } else if (model.getDomain().equalsIgnoreCase(Config.DOMAIN_LINK)) {
                                    domain = Config.domainLink;
                                }

                                // If no activity can handle the URI, startActivity throws and the
                                // catch shows the error view instead of crashing.
                                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(domain + model.getUrl()));
                                context.startActivity(browse);
                            } catch (Exception e) {
                                ((ChannelListActivity) context).errorView();
                            }
                        } else {
                            //missing domain or url
                            ((ChannelListActivity) context).errorView();
                        }
                    } else {
                        // The link is not opened; the tap only offers the install dialog.
                        installTelegram(context, "org.telegram.messenger");
                    }
                } else {
                    ((ChannelListActivity) context).noInternet();
                }
            }
        });
    }

    /**
     * Reports whether a package is installed by asking PackageManager for its info, where
     * NameNotFoundException means it is absent. Only presence is used, not the activity details
     * the flag requests.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return channelModelList.size();
    }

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
     * Callbacks a host activity can implement; the click handler calls errorView and noInternet on
     * ChannelListActivity directly.
     */
    public interface CheckConnectivity {
        void noInternet();
    }

    public interface CheckError {
        void errorView();
    }

    /**
     * Shows a non-cancelable dialog, so back or an outside tap does not close it. Only Install,
     * which closes it and opens the store listing for appName, or Cancel dismisses it.
     */
    public void installTelegram(final Context context, final String appName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));
        builder.setTitle("Installation Alert..!")
                .setMessage("You dose'nt have Telegram Application to enjoy this channel's, Please install it.");
        builder.setCancelable(false);
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The store address is built by appending the package name as the id parameter.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(goToMarket);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
