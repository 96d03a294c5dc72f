/*
 * Describes one media folder for a gallery: its path, preview thumbnail, counts, sizes, dates and
 * content uri. It can be sorted by modified date, matched by uri, and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same fields in
 * the same order, so the two must change together.
 */
package com.app.letter.Gallery.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class ImageFolderBean implements Parcelable, Comparable {

    // 图片文件夹的路径
    public String path;
    // 第一张图片当做文件夹预览图案
    public String thumbnail;
    /**
     * 视频时长，图片文件的该参数为0
     */
    public long duration;
    /**
     * 图片文件和视频文件大小
     */
    public long size;
    /**
     * 最后编辑时间
     */
    public long modifiedDate;

    public int imageCount = 0;
    // 文件夹的名称
    public String dirName;

    //每个文件夹帅选的位置
    public int selectPosition;

    public int folderId;

    //文件夹图片的uri
    public Uri uri;

    /**
     * Leaves every field at its default; callers fill the public fields directly after
     * construction.
     */
    public ImageFolderBean() {
    }

    @Override
    public int compareTo(Object o) {
        // Returns the other folder's date minus this one's, so sorting puts later dates first:
        // this 100 and other 250 give 150, which is positive, so this folder sorts after the
        // other.
        int offset = (int) (((ImageFolderBean) o).modifiedDate - this.modifiedDate);
        return offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageFolderBean that = (ImageFolderBean) o;
        // Two folders match when both have a uri and the uri strings are equal; if either uri is
        // null or they differ, the check falls to Object identity, so distinct instances without a
        // uri are never equal.
        if (that.uri != null && uri != null) {
            if (TextUtils.equals(uri.toString(), that.uri.toString())) {
                return true;
            }
        }
        return super.equals(o);
    }

    public boolean isRecentPhotos;

    public int position;// 文件夹所在的位置

    private AtomicBoolean isLoaded = new AtomicBoolean(false);

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Parcel data is positional,
     * so reordering or adding a field on one side only makes every later value land in the wrong
     * field.
     */
    public ImageFolderBean(Parcel in) {
        this.path = in.readString();
        this.thumbnail = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.modifiedDate = in.readLong();
        this.imageCount = in.readInt();
       this. dirName =in.readString();
       this. selectPosition=in.readInt();
        this.folderId=in.readInt();
        // Uri's class loader is passed so the parcelled Uri written by writeToParcel can be
        // rebuilt.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this. position=in.readInt();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        this. isRecentPhotos=in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "ImageFolderBean{" +
                "path='" + path + '\'' +
                ", thumbnails='" + thumbnail + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", modifiedDate=" + modifiedDate +
                ", imageCount=" + imageCount +
                ", dirName='" + dirName + '\'' +
                ", selectPosition=" + selectPosition +
                ", _id=" + folderId +
                ", uri=" + uri +
                ", position=" + position +
                ", isRecentPhotos=" + isRecentPhotos +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.thumbnail);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeLong(this.modifiedDate);
        dest.writeInt(this.imageCount);
        dest.writeString(this.dirName);
        dest.writeInt(this.selectPosition);
        dest.writeInt(this.folderId);
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.position);
        // Written as 1 or 0, matching the byte read at the end of the Parcel constructor.
        dest.writeByte((byte) (this.isRecentPhotos ? 1 : 0));
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<ImageFolderBean> CREATOR = new Parcelable.Creator() {
        public ImageFolderBean createFromParcel(Parcel in) {
            return new ImageFolderBean(in);
        }

        public ImageFolderBean[] newArray(int size) {
            return new ImageFolderBean[size];
        }
    };
}
