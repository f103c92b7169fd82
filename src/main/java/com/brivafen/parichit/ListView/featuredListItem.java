package com.brivafen.parichit.ListView;

public class featuredListItem {
    public String data;

    public String ltype;
    public String id;

    public String getCourse_name() {
        return image;
    }

    public void setCourse_name(String image) {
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

    public String getImgid() {
        return title;
    }

    public String getId() {
        return sub_title;
    }
}
