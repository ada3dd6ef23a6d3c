/*
 * Backs a RecyclerView of menu buttons, where each MainActivityButtonModel in the list becomes a
 * button_item card showing its text. onBindViewHolder sets the card colour and the ad square's
 * visibility from the adapter position. It also installs a click listener that acts on the model's
 * id rather than its position. A click starts a screen of this app, launches another installed app
 * or falls back to its store page, opens this app's store page, or shares a link. The static
 * helpers launchPackage and openPlayStore serve the clicks that leave the app.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.iap.PremiumActivity;
import com.example.myapplication.scheduler.SchMain;

import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so any change to it
     * must be followed by a notify call on the adapter.
     */
    public List<MainActivityButtonModel> list;
    public Context context;
    public Activity activity;
    public Intent intent;

    public MainListAdapter(List<MainActivityButtonModel> list, Context context) {
        this.list = list;
        this.context = context;
        // The constructor throws ClassCastException if the context is not an Activity, for example
        // an application context.
        activity = (Activity) context;
    }

    /**
     * Holds the views looked up once per inflated item, so binding needs no further findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public TextView textView;
        public View adSquare;
        /**
         * The view with id viewHolder, which receives the per-position background colour.
         */
        public View viewHolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            textView = itemView.findViewById(R.id.text);
            adSquare = itemView.findViewById(R.id.adSquare);
            viewHolder = itemView.findViewById(R.id.viewHolder);
        }
    }

    @NonNull
    @Override
    public MainListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, the RecyclerView adds the view itself; parent is passed only so
        // that the layout params of button_item apply.
        View view = inflater.inflate(R.layout.button_item, parent, false);
        return new MainListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MainActivityButtonModel model = list.get(position);

        viewHolder.textView.setText(model.text);

        // Colours are keyed by position, not by id. Positions 1, 7 and 14 and above get the
        // layout's colour back, as a recycled holder may carry another position's.
        if (position == 0) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#05BDFE"));
        }else if (position == 2) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#FF018786"));
        }else if (position == 3) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#F0721B"));
        }else if (position == 4) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#66389D"));
        }else if (position == 5) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#E1389D"));
        }else if (position == 6) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#F6721B"));
        }else if (position == 8) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#09BDFE"));
        }else if (position == 9) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#66889D"));
        }else if (position == 10) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#FF018786"));
        }else if (position == 11) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#FFEE4786"));
        }else if (position == 12) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#29B3FE"));
        }else if (position == 13) {
            viewHolder.viewHolder.setBackgroundColor(Color.parseColor("#E1389D"));
        }else {
            viewHolder.viewHolder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }

        // Both branches hide the ad square, covering positions 0–5, 9–15 and 17. Positions 6–8, 16
        // and 18 and above show it, also on a holder recycled from a hidden position.
        if (position ==0 || position ==1 || position ==2 || position ==3 || position==4 || position==5 || position==9 || position== 10 || position== 11 || position==12 || position==13 || position ==14){
            // INVISIBLE rather than GONE, so the square keeps its space and every card has the
            // same layout.
            viewHolder.adSquare.setVisibility(View.INVISIBLE);
        }else if (position==15 || position==17) {
            viewHolder.adSquare.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.adSquare.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener in place of the one from the holder's previous item. The
        // captured model is the item bound last, so the click acts on that item's id, which need
        // not equal its position.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every id from 0 to 18 has a branch; any other id matches none, and the click
                // does nothing.
                if (model.id==0){
                    activity.startActivity(new Intent(context, GuardActivity.class));
                }
                else if (model.id==1)
                    activity.startActivity(new Intent(context, AlbumDownloadActivity.class));
                else if (model.id==14) {
                    // The market: scheme goes to the store app. Without one, the store's web page
                    // opens instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Passing this app's own package opens its store page as a web address.
                        openPlayStore(context, context.getPackageName());
                    }
                }
                else if (model.id==2) {
                    // launchPackage returns false when the package has no launch intent, and in
                    // that case the store page for the same package opens.
                    if (!launchPackage(context, "unfriend.friendstrackerfree.vn")) {
                        openPlayStore(context, "unfriend.friendstrackerfree.vn");
                    }
                }
                else if (model.id==3) {
                    if (!launchPackage(context, "vn.del.msg.free")) {
                        openPlayStore(context, "vn.del.msg.free");
                    }
                }
                else if (model.id==4) {
                    if (!launchPackage(context, "vn.unfriend.ranking.free")) {
                        openPlayStore(context, "vn.unfriend.ranking.free");
                    }
                }
                else if (model.id ==5){
                    activity.startActivity(new Intent(context, PokeActivity.class));
                }
                else if (model.id ==6){
                    activity.startActivity(new Intent(context, DeleteAccActivity.class));
                }
                else if (model.id ==7){
                    activity.startActivity(new Intent(context, SchMain.class));
                }
                else if (model.id ==15){
                    activity.startActivity(new Intent(context, VideoDownloadActivity.class));
                }
                else if (model.id ==8){
                    // The same store address that openPlayStore builds, here sent as text instead
                    // of being opened.
                    String referralUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    Intent referralIntent = new Intent();
                    referralIntent.setAction(Intent.ACTION_SEND);
                    referralIntent.putExtra(Intent.EXTRA_TEXT, "Simplify your Facebook experience! Keep your profile picture safe online. Download now: " + referralUrl);
                    referralIntent.setType("text/plain");
                    PackageManager manager = context.getPackageManager();
                    // Stays false unless getPackageInfo returns info; its NameNotFoundException
                    // means the package is not installed.
                    boolean isFacebookInstalled = false;
                    try {
                        PackageInfo info = manager.getPackageInfo(
                                "com.facebook.katana", PackageManager.GET_ACTIVITIES);
                        isFacebookInstalled = info != null;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Facebook is not installed
                    }
                    if (isFacebookInstalled) {
                        // Pinning the package sends the share straight to that app; without it,
                        // any app that handles text/plain may receive it.
                        referralIntent.setPackage("com.facebook.katana");
                    }
                    try {
                        // When no app accepts the share, the exception is swallowed and the click
                        // has no visible effect.
                        activity.startActivity(referralIntent);
                    } catch (ActivityNotFoundException ignore) {
                    }
                }
                else if (model.id ==9){
                    activity.startActivity(new Intent(context, SettingsActivity.class));
                }
                else if (model.id ==10){
                    activity.startActivity(new Intent(context, DelActiActivity.class));
                }
                else if (model.id ==11){
                    activity.startActivity(new Intent(context, PremiumActivity.class));
                }
                else if (model.id ==12){
                    activity.startActivity(new Intent(context, AddBirthdayActivity.class));
                }
                else if (model.id ==13){
                    activity.startActivity(new Intent(context, ProfilePictureVIewerActivity.class));
                }
                else if (model.id ==16){
                    activity.startActivity(new Intent(context, PostPhototDownloadActivity.class));
                }
                else if (model.id ==17){
                    activity.startActivity(new Intent(context, UserVideoDownloadActivity.class));
                }
                else if (model.id ==18){
                    activity.startActivity(new Intent(context, UserTagViewerActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the displayed rows follow its current size.
        return list.size();
    }

    /**
     * The package name is appended as is, so packageName should be a bare package id.
     */
    public static void openPlayStore(Context context, String packageName) {
        // Callers in this class pass the adapter's context, an Activity, so the intent can be
        // started without FLAG_ACTIVITY_NEW_TASK.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
        context.startActivity(intent);
    }

    /**
     * Returns true only when an activity of the package was started; on false, callers fall back
     * to openPlayStore.
     */
    public static boolean launchPackage(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Null when the package is not installed or has no launcher activity; both cases give
            // false.
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                return false;
            }
            // An ActivityNotFoundException thrown when starting the intent is also reported as
            // false, so the caller still falls back to the store page.
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);
            return true;
        }
        catch (ActivityNotFoundException e){
            return false;
        }
    }
}
