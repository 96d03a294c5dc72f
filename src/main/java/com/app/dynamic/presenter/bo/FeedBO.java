/*
 * Holds one feed post and carries it between Android components as a Parcelable. A post has its
 * media, author, counters, topic and tag data, sample likes and comments, and the local upload
 * state of a post being published. writeToParcel and the Parcel constructor share one fixed field
 * order. Nested likes, comments and top comments travel through the LikeBO and CommentBO creators,
 * and tags travel through FollowNameTag and TagMatcher.Tag. A list that was null is written as
 * null and read back as null, which init() turns into an empty list. Two feeds count as equal when
 * their feedIds match, and toVideoDataInfo copies a feed into the video page's VideoDataInfo.
 */
package com.app.dynamic.presenter.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.util.TagMatcher;

import java.util.ArrayList;
import java.util.List;

public class FeedBO implements Parcelable {

    /**
     * The parcel carries a constant by its name(), not by val or ordinal, so renaming a constant
     * changes what the reader must find while reordering does not.
     */
    public enum FeedType {
        INS_IMAGE("IMG"),
        INS_VIDEO("VIDEO"),
        REPLAY("REPLAY"),
        SHORT_VIDEO("SHORT_VIDEO"),
        /** A text-only feed (no image or video). */
        TEXT("TEXT");

        public String val;

        FeedType(String val) {
            this.val = val;
        }

        public String getValue() {
            return val;
        }
    }

    public int status;
    public FeedType feedType;
    /**
     * The strings from feedId on start as "" on a new feed, but timeText has no initial value and
     * stays null until set.
     */
    public String feedId = "";
    public String content = "";
    public String coverUrl = "";
    public String title = "";
    public String authorId = "";
    public long viewCount;
    public long playCount;
    public int likeCount;
    public int commentCount;
    public long shareCount;
    public long collectCount;
    public long forwardCount;
    public long duration;
    public String timeText;
    public boolean liked;
    public boolean followed;
    /**
     * The eight list fields start null; init() replaces six of them and leaves bitmapPaths and
     * imageUrls null.
     */
    public List<LikeBO> likes;
    public List<CommentBO> comments;
    public String topicName = "";
    public String shareUrl = "";
    public String topicId = "";
    public String musicName = "";
    public String musicUrl = "";
    public boolean pinned;
    public long publishTime;
    public String location = "";
    public int width;
    public int height;
    public String authorName = "";
    public String authorAvatar = "";
    public String authorBadge = "";
    public String authorDesc = "";
    public String forwardText = "";
    public String linkUrl = "";
    public int visibility;
    public String videoUrl = "";
    public String imageUrl = "";
    public int commentStyle;
    public int likeStyle;
    public String categoryName = "";
    public String categoryId = "";
    public List<FollowNameTag> followNameTags;
    public List<TagMatcher.Tag> tags;
    public List<TagMatcher.Tag> topicTags;
    public boolean anonymousFlag;
    public String extraJson = "";
    public int rank;
    public String sourceUrl = "";
    public String source = "";
    public String resourceId = "";
    /**
     * On a new feed pageType starts at 1 and position at -1; both are parcelled, so a copy keeps
     * the written values rather than these defaults.
     */
    public int pageType = 1;
    public int position = -1;
    public int level;
    public int gender;
    public int verifiedType;
    public boolean featured;
    public boolean commented;
    public List<CommentBO> topComments;
    /** "video" or "image", as the server names the feed's media. */
    public String mediaType = "";
    /** How linkUrl opens; 2 opens it as a link. */
    public int linkType;

    /**
     * Local upload state of a feed the user is publishing: the upload state code (8 finished,
     * 16 failed), its progress 0-100, the local file, the frame images shown while it uploads
     * and the uploaded image urls.
     */
    public int uploadState;
    public int uploadProgress;
    public String filePath = "";
    public List<String> bitmapPaths;
    public List<String> imageUrls;


    public FeedBO() {
    }

    /**
     * Readies a feed taken from a parcel (ReplayLikeFragment's argument): a null list comes back
     * from the parcel as null, so the like, comment and tag lists are made empty lists here and
     * the fragments can add to them.
     */
    public void init() {
        // Each list is replaced only when it is null, so calling init() again, or on a feed built
        // in code, keeps any items already present.
        if (likes == null) {
            likes = new ArrayList<>();
        }
        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (topComments == null) {
            topComments = new ArrayList<>();
        }
        if (followNameTags == null) {
            followNameTags = new ArrayList<>();
        }
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (topicTags == null) {
            topicTags = new ArrayList<>();
        }
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public List<String> getBitmapPaths() {
        return bitmapPaths;
    }

    public void setBitmapPaths(List<String> bitmapPaths) {
        this.bitmapPaths = bitmapPaths;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    /**
     * The feed's text.
     */
    public String getDescription() {
        return content;
    }

    public void setDescription(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The author of the feed.
     */
    public String getUserId() {
        return authorId;
    }

    /**
     * The feed's own play option for the player (autoplay), which the short video card hands over
     * after its own; nothing in the tree sets it, so it stays off.
     */
    public boolean playOption;

    /**
     * playOption is not written to the parcel, so a feed read back from one always has it false.
     */
    public boolean getPlayOption() {
        return playOption;
    }

    /** The text shown in the short video's tag line: the feed's topic. */
    public String getTagText() {
        return topicName;
    }

    /**
     * The short video page marks the feed once its details are on screen (markLoaded) and an ins
     * video opened from elsewhere than source 29 as private (markPrivate); no reader of either mark
     * is shown in the tree, so they keep nothing.
     */
    public void markLoaded() {
    }

    public void markPrivate() {
    }

    public String getNickname() {
        return authorName;
    }

    public String getAvatarUrl() {
        return authorAvatar;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Writes publishTime, so getPublishTime returns what this sets; there is no separate
     * create-time field.
     */
    public void setCreateTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * A feed whose media is an image (mediaType "image"), as the home short-video card reads it.
     */
    public boolean isPicture() {
        // Comparing from the constant makes a null mediaType, which a parcel can return, yield
        // false instead of throwing.
        return "image".equals(mediaType);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Narrows to int by keeping the low 32 bits: 2147483648L is stored as -2147483648, while
     * counts up to 2147483647 are kept exactly.
     */
    public void setCommentCount(long commentCount) {
        this.commentCount = (int) commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Narrows to int the same way setCommentCount does.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = (int) likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<LikeBO> getLikeList() {
        return likes;
    }

    /**
     * Stores the given list itself, not a copy, so later changes through either reference show in
     * both.
     */
    public void setLikeList(List likes) {
        this.likes = likes;
    }

    public List<CommentBO> getCommentList() {
        return comments;
    }

    public void setCommentList(List comments) {
        this.comments = comments;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * The author's level.
     */
    public int getLevel() {
        return level;
    }

    /**
     * The author's gender, as the account's gender code.
     */
    public int getGender() {
        return gender;
    }

    public int getVerifiedType() {
        return verifiedType;
    }

    public boolean isFeatured() {
        return featured;
    }

    /**
     * Whether the current user has commented on this feed.
     */
    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public List<CommentBO> getTopComments() {
        return topComments;
    }

    public void setTopComments(List<CommentBO> topComments) {
        this.topComments = topComments;
    }

    /**
     * The video page's data for a feed: written into info (a new, empty one when null) through
     * its proxy - the feed's resource id as video id, title, cover, video url, author, share url
     * and counts - and read back into info's fields.
     */
    public static VideoDataInfo toVideoDataInfo(VideoDataInfo info, FeedBO bo) {
        // A null info is replaced before the other checks, so the method never returns null; when
        // bo is null or info has no proxy, it returns that info unchanged.
        if (info == null) {
            info = new VideoDataInfo("");
        }
        if (bo == null || info.proxy == null) {
            return info;
        }
        // resourceId, not feedId, becomes the video id; each of the eleven writes passes the same
        // second argument 2, and refresh runs once after the last of them.
        info.proxy.access_vid(bo.resourceId, 2);
        info.proxy.access_title(bo.title, 2);
        info.proxy.access_videocapture(bo.coverUrl, 2);
        info.proxy.access_videosource(bo.videoUrl, 2);
        info.proxy.access_userid(bo.authorId, 2);
        info.proxy.access_uname(bo.authorName, 2);
        info.proxy.access_uface(bo.authorAvatar, 2);
        info.proxy.access_shareurl(bo.shareUrl, 2);
        // viewCount is a long, so it is narrowed to int for the proxy; likeCount is already an
        // int.
        info.proxy.access_watchnumber((int) bo.viewCount, 2);
        info.proxy.access_likenum(bo.likeCount, 2);
        info.proxy.access_vtime(bo.publishTime, 2);
        info.refresh();
        return info;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else {
            if (!(obj instanceof FeedBO)) {
                return false;
            }
        }
        return TextUtils.equals(this.feedId, ((FeedBO) obj).feedId);
    }

    @Override
    public int hashCode() {
        // Null and empty ids both hash to 0. This keeps equal feeds on equal hashes, because equal
        // non-empty ids share String.hashCode and two null ids both take this branch.
        if (TextUtils.isEmpty(feedId)) {
            return 0;
        }
        return feedId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name() dereferences feedType, so feedType must be set before the feed is parcelled; the
        // constructor turns the name back into a constant with valueOf.
        dest.writeString(feedType.name());
        dest.writeString(feedId);
        dest.writeString(content);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(timeText);
        dest.writeString(authorId);
        dest.writeInt(commentCount);
        dest.writeInt(likeCount);
        dest.writeLong(viewCount);
        dest.writeLong(forwardCount);
        dest.writeLong(shareCount);
        dest.writeLong(playCount);
        dest.writeLong(collectCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        // writeTypedList writes a length, or -1 for a null list, and then each element through its
        // own writeToParcel. The reader rebuilds the list with the matching CREATOR and gets null
        // back for -1.
        dest.writeTypedList(likes);
        dest.writeTypedList(comments);
        dest.writeString(topicName);
        dest.writeString(shareUrl);
        dest.writeString(topicId);
        dest.writeString(musicName);
        dest.writeString(musicUrl);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeLong(duration);
        dest.writeLong(publishTime);
        dest.writeString(location);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(authorName);
        dest.writeString(authorAvatar);
        dest.writeString(authorBadge);
        dest.writeString(authorDesc);
        dest.writeString(forwardText);
        dest.writeString(linkUrl);
        dest.writeInt(commentStyle);
        dest.writeInt(likeStyle);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeInt(visibility);
        dest.writeString(categoryName);
        dest.writeString(categoryId);
        dest.writeTypedList(followNameTags);
        dest.writeTypedList(tags);
        dest.writeTypedList(topicTags);
        dest.writeByte((byte) (anonymousFlag ? 1 : 0));
        dest.writeInt(rank);
        dest.writeString(extraJson);
        dest.writeString(source);
        dest.writeString(sourceUrl);
        dest.writeString(resourceId);
        dest.writeInt(pageType);
        dest.writeInt(position);
        dest.writeInt(level);
        dest.writeInt(gender);
        dest.writeInt(verifiedType);
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeByte((byte) (commented ? 1 : 0));
        dest.writeTypedList(topComments);
        dest.writeString(mediaType);
        dest.writeInt(linkType);
        dest.writeInt(uploadState);
        dest.writeInt(uploadProgress);
        dest.writeString(filePath);
        // writeStringList pairs with createStringArrayList in the same way, so a null bitmapPaths
        // or imageUrls comes back null, and init() leaves it so.
        dest.writeStringList(bitmapPaths);
        dest.writeStringList(imageUrls);
    }

    public FeedBO(Parcel in) {
        // Reads must keep the writer's exact order and types, since one read of the wrong type
        // misaligns every later field. valueOf throws IllegalArgumentException for a name that
        // matches no constant.
        this.feedType = FeedType.valueOf(in.readString());
        this.feedId = in.readString();
        this.content = in.readString();
        this.coverUrl = in.readString();
        this.title = in.readString();
        this.status = in.readInt();
        this.timeText = in.readString();
        this.authorId = in.readString();
        this.commentCount = in.readInt();
        this.likeCount = in.readInt();
        this.viewCount = in.readLong();
        this.forwardCount = in.readLong();
        this.shareCount = in.readLong();
        this.playCount = in.readLong();
        this.collectCount = in.readLong();
        this.liked = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.likes = in.createTypedArrayList(LikeBO.CREATOR);
        this.comments = in.createTypedArrayList(CommentBO.CREATOR);
        this.topicName = in.readString();
        this.shareUrl = in.readString();
        this.topicId = in.readString();
        this.musicName = in.readString();
        this.musicUrl = in.readString();
        this.pinned = in.readByte() != 0;
        this.duration = in.readLong();
        this.publishTime = in.readLong();
        this.location = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.authorName = in.readString();
        this.authorAvatar = in.readString();
        this.authorBadge = in.readString();
        this.authorDesc = in.readString();
        this.forwardText = in.readString();
        this.linkUrl = in.readString();
        this.commentStyle = in.readInt();
        this.likeStyle = in.readInt();
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        this.visibility = in.readInt();
        this.categoryName = in.readString();
        this.categoryId = in.readString();
        this.followNameTags = in.createTypedArrayList(FollowNameTag.CREATOR);
        this.tags = in.createTypedArrayList(TagMatcher.Tag.CREATOR);
        this.topicTags = in.createTypedArrayList(TagMatcher.Tag.CREATOR);
        this.anonymousFlag = in.readByte() != 0;
        this.rank = in.readInt();
        this.extraJson = in.readString();
        this.source = in.readString();
        this.sourceUrl = in.readString();
        this.resourceId = in.readString();
        this.pageType = in.readInt();
        this.position = in.readInt();
        this.level = in.readInt();
        this.gender = in.readInt();
        this.verifiedType = in.readInt();
        this.featured = in.readByte() != 0;
        this.commented = in.readByte() != 0;
        this.topComments = in.createTypedArrayList(CommentBO.CREATOR);
        this.mediaType = in.readString();
        this.linkType = in.readInt();
        this.uploadState = in.readInt();
        this.uploadProgress = in.readInt();
        this.filePath = in.readString();
        this.bitmapPaths = in.createStringArrayList();
        this.imageUrls = in.createStringArrayList();
    }

    /**
     * Lets the platform rebuild a feed through the Parcel constructor; newArray returns an array
     * of the given size with every slot null.
     */
    public static final Creator<FeedBO> CREATOR = new Creator<FeedBO>() {
        @Override
        public FeedBO createFromParcel(Parcel source) {
            return new FeedBO(source);
        }

        @Override
        public FeedBO[] newArray(int size) {
            return new FeedBO[size];
        }
    };

    /**
     * A name and tag id pair carried in followNameTags; it parcels both strings in that order and
     * compares them by value.
     */
    public static class FollowNameTag implements Parcelable {
        public String name;
        public String tagId;

        public FollowNameTag() {
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FollowNameTag)) return false;

            FollowNameTag that = (FollowNameTag) o;

            // Either field may be null: two nulls match, and a null never matches a non-null
            // value.
            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            return tagId != null ? tagId.equals(that.tagId) : that.tagId == null;

        }

        @Override
        public int hashCode() {
            // Computes 31 * hash(name) + hash(tagId), using 0 for a null field. For example, a tag
            // with both fields null hashes to 0, matching equals, which treats two such tags as
            // equal.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (tagId != null ? tagId.hashCode() : 0);
            return result;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.tagId);
        }

        public FollowNameTag(Parcel in) {
            this.name = in.readString();
            this.tagId = in.readString();
        }

        public static final Creator<FollowNameTag> CREATOR = new Creator<FollowNameTag>() {
            @Override
            public FollowNameTag createFromParcel(Parcel source) {
                return new FollowNameTag(source);
            }

            @Override
            public FollowNameTag[] newArray(int size) {
                return new FollowNameTag[size];
            }
        };
    }

}
