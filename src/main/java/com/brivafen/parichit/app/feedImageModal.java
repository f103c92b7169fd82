/*
 * Holds one feed image's string and an int imgid, which stays 0 until setImgid is called.
 */
package com.brivafen.parichit.app;

public class feedImageModal {

    private String feed_img;
    private int imgid;

    public feedImageModal(String feed_img) {
        this.feed_img = feed_img;
    }


    public String getFeed_img() {
        return feed_img;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

}
