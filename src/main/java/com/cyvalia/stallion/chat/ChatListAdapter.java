/*
 * RecyclerView adapter for the chat screen, built with the activity, its consultation model and
 * the activity's own chat list. Each row inflates chat_list_row_item, which holds a user pane and
 * a driver pane, each with comment and time text views, and the ViewHolder caches those views.
 * Binding attaches click listeners to the row.
 */
package com.cyvalia.stallion.chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.ChatsModel;
import com.cyvalia.stallion.services.model.OnlineConsultModel;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatListAdapter";
    private GlobalVariables globalVariables;
    private final Activity activity;
    private Context context;
    private OnlineConsultModel mainModel;
    /**
     * Same list object the activity fills in setUpList; the reference is final and never replaced.
     */
    private final List<ChatsModel> list;
    private final LayoutInflater layoutInflater;
    private View mainView;
    private String displayDate = null, displayTime = null;
    private GlobalFunctions globalFunctions;

    public ChatListAdapter(Activity activity, OnlineConsultModel mainModel, List<ChatsModel> list) {
        this.activity = activity;
        this.context = activity;
        this.list = list;
        this.mainModel = mainModel;
        layoutInflater = activity.getLayoutInflater();
        globalFunctions = new GlobalFunctions();
        globalVariables = new GlobalVariables();
    }

    /**
     * Caches the user and driver comment, time and container views so binding needs no repeated
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView users_comments_tv, users_time_tv, driver_comments_tv, driver_time_tv;
        protected LinearLayout users_ll, driver_ll;

        public ViewHolder(final View itemView) {
            super(itemView);
            users_comments_tv = itemView.findViewById(R.id.users_comments_tv);
            users_time_tv = itemView.findViewById(R.id.users_time_tv);
            driver_comments_tv = itemView.findViewById(R.id.driver_comments_tv);
            driver_time_tv = itemView.findViewById(R.id.driver_time_tv);

            users_ll = itemView.findViewById(R.id.users_ll);
            driver_ll = itemView.findViewById(R.id.driver_ll);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. mainView keeps only
        // the most recently inflated row.
        mainView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.chat_list_row_item, parent, false);
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The adapter is typed on the base ViewHolder, so the type is checked before the cast.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Listeners are set on every bind because holders are reused for other positions.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
