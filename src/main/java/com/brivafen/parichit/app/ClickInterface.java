/*
 * Callbacks a host implements so list rows can report taps by position, a load-more request and a
 * banner photo tap.
 */
package com.brivafen.parichit.app;

public interface ClickInterface {
    void LoadUserProfile(int position);

    void LoadMoreClick();

    void LikeMe(int position);

    void sendStarClick(int position);

    void showVerifiedLayout(int position);

    void BannerPhotoClick(String banner_photo);
}
