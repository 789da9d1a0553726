/*
 * Feeds a RecyclerView with comment rows. Each YoutubeCommentModel in the list fills one inflated
 * youtube_comment_layout row with its title as the name, its comment text and a profile picture.
 * The holder looks up the three views once per inflated row, and onBindViewHolder reuses them
 * whenever a row is recycled for another position. The adapter reads the list passed to its
 * constructor directly rather than a copy.
 */
package com.garnelor.myapplication.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnelor.myapplication.R;
import com.garnelor.myapplication.models.YoutubeCommentModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.YoutubeCommentHolder> {
    /**
     * Held by reference; its size is the row count, and each index maps to one row.
     */
    private ArrayList<YoutubeCommentModel> dataSet;
    /**
     * Used only to get the Picasso instance that cancels and starts image loads.
     */
    private static Context mContext;

    public static class YoutubeCommentHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        ImageView imageViewIcon;
        TextView feedback;

        public YoutubeCommentHolder(View itemView) {
            super(itemView);
            this.textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.profile_image);
            this.feedback = (TextView) itemView.findViewById(R.id.feedback);
        }
    }

    public CommentAdapter(Context context, ArrayList<YoutubeCommentModel> data) {
        this.dataSet = data;
        mContext = context;

    }

    @Override
    public YoutubeCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row layout's parameters take effect.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_comment_layout, parent, false);

        YoutubeCommentHolder viewHolder = new YoutubeCommentHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(YoutubeCommentHolder holder, final int listPosition) {
        TextView textViewName = holder.textViewName;

        TextView feedback = holder.feedback;
        ImageView imageViewIcon = holder.imageViewIcon;
        YoutubeCommentModel item = dataSet.get(listPosition);
        textViewName.setText(item.getTitle());
        feedback.setText(item.getComment());

        // Picasso is only asked to load thumbnails that are non-null and start with "http"; any
        // other row shows the default picture, not the one a recycled row had. Any exception is
        // logged, and the name and comment are still shown.
        try {
            // Cancelling first stops an earlier load for this recycled view from finishing after
            // the new row is bound and overwriting its picture.
            Picasso.with(mContext).cancelRequest(imageViewIcon);
            imageViewIcon.setImageResource(R.drawable.nouser);
            if (item.getThumbnail() != null){
                if (item.getThumbnail().startsWith("http"))
                    Picasso.with(mContext).load(item.getThumbnail()).into(imageViewIcon);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
