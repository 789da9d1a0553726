package com.garnelor.myapplication.models;

/**
 * One comment row for CommentAdapter: the commenter's name, the comment and the thumbnail URL.
 */
public class YoutubeCommentModel {
    private String title;
    private String comment;
    private String thumbnail;

    public YoutubeCommentModel(String title, String comment, String thumbnail) {
        this.title = title;
        this.comment = comment;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
