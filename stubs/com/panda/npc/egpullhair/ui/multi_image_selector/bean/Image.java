/*
 * Stand-in for the maker's library class com.panda.npc.egpullhair.ui.multi_image_selector.bean.Image
 * (not served by any registry): one picked picture, as the image picker hands it back under
 * "select_result". Callers read its uri and its file path.
 */
package com.panda.npc.egpullhair.ui.multi_image_selector.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    public Uri uri;
    public String path;

    public Image(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
