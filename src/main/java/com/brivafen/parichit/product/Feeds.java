/*
 * Holds one product row built by the product list activity: the entry's full JSON text plus a few
 * label strings set in the constructor. The product adapter reads only getFullData, and parses it
 * on each bind to fill the row.
 */
package com.brivafen.parichit.product;

public class Feeds {
    private String comment_count,create_date,feedText,feed_file,filetype,isLiked,isVerified,like_count,user_code;
    private String title,subtitle;
    private String username;
    private String feed_id,fullData;

    public Feeds(String fullData,String feed_id,String title, String subtitle, String username, String subtitle1){
        this.title = title;
        this.subtitle = subtitle;
        this.subtitle = subtitle1;
        this.username = username;
        this.fullData = fullData;
        this.feed_id = feed_id;
    }

    public String getFullData() {
        return fullData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public String getFeed_id() {
        return feed_id;
    }

}
