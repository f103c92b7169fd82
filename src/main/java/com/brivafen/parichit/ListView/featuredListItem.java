package com.brivafen.parichit.ListView;

public class featuredListItem {
    public String data;

    public String ltype;
    public String id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String image;
    public String title;
    public String sub_title;
    public String sub_title_2;

    public featuredListItem(String ltype, String id, String image, String title, String sub_title, String sub_title_2) {
        this.image = image;
        this.title = title;
        this.sub_title = sub_title;
        this.ltype = ltype;
        this.id = id;
        this.sub_title_2 = sub_title_2;

    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }
}
