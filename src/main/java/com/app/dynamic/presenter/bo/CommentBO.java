/*
 * Holds one comment with its author, reply target, counters and display flags, and carries it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed sequence,
 * and the Parcel constructor reads them back in exactly that sequence, so the two must change
 * together. CREATOR is how the platform reaches that constructor, including when FeedBO rebuilds
 * its comment lists. The three send-state flags are outside that sequence, so a comment that
 * crosses a parcel comes back with them false. commentType must be set before the comment is
 * written.
 */
package com.app.dynamic.presenter.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentBO implements Parcelable {

    /**
     * The parcel stores a constant by its ordinal, so position rather than name is what the reader
     * maps back: ERROR is 0, AT_SOMEONE 1 and AT_CONTENT 2.
     */
    public enum CommentType {
        ERROR,
        AT_SOMEONE,
        AT_CONTENT
    }

    public CommentType commentType;
    public String commentId;
    public String content;
    public long createTime;
    public long updateTime;

    /**
     * The strings from userName on start as "" on a new comment, so their getters return "" rather
     * than null; commentId and content have no initial value and return null until set.
     */
    public String userName = "";
    public String userAvatar = "";
    public String userId = "";
    public int likeCount;
    public int replyCount;
    public String replyToName = "";
    public String replyToAvatar = "";
    /** The user and comment this one answers (an @ reply), and that user's level. */
    public String replyToId = "";
    public String replyCommentId = "";
    public int replyToLevel;
    public int verifiedType;
    public int level;
    /** The commenter's worn badge url (AccountInfo.wornBadge for a comment the user just sent). */
    public String badge = "";
    public String jumpUrl = "";
    public String extra = "";
    /**
     * Starts true on a new comment, unlike the other flags, which start false; it is parcelled, so
     * a copy keeps whatever value was written.
     */
    public boolean visible = true;

    public boolean liked;
    public boolean deleted;
    public boolean top;
    public boolean anonymous;
    public boolean hidden;
    public boolean authorFlag;
    public boolean pinned;
    public long sortOrder;

    /**
     * Send state of a comment the user just wrote; kept in memory only, not parcelled.
     */
    public boolean sending;
    public boolean sendSuccess;
    public boolean resending;

    public CommentBO() {
    }

    public CommentType getCommentType() {
        return commentType;
    }

    public void setCommentType(CommentType commentType) {
        this.commentType = commentType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The nickname accessors read and write userName; there is no separate nickname field.
     */
    public String getNickname() {
        return userName;
    }

    public void setNickname(String userName) {
        this.userName = userName;
    }

    /**
     * There is no setter for userAvatar, so it is set only through the public field or the parcel.
     */
    public String getAvatarUrl() {
        return userAvatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getVerifiedType() {
        return verifiedType;
    }

    /**
     * The name of the user this comment replies to.
     */
    public String getReplyNickname() {
        return replyToName;
    }

    public void setReplyNickname(String replyToName) {
        this.replyToName = replyToName;
    }

    public String getReplyUserId() {
        return replyToId;
    }

    public void setReplyUserId(String replyToId) {
        this.replyToId = replyToId;
    }

    /**
     * replyToLevel has no getter here; it is read through the public field.
     */
    public void setReplyLevel(int replyToLevel) {
        this.replyToLevel = replyToLevel;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public boolean isResending() {
        return resending;
    }

    public void setResending(boolean resending) {
        this.resending = resending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ordinal() dereferences commentType, so writing a comment whose commentType is null
        // throws a NullPointerException here. The string fields may be null, because writeString
        // accepts null and readString returns it.
        dest.writeInt(this.commentType.ordinal());
        dest.writeString(this.commentId);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userId);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.replyCount);
        dest.writeString(this.replyToName);
        dest.writeString(this.replyToAvatar);
        dest.writeInt(this.level);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.extra);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.liked ? 1 : 0));
        dest.writeByte((byte) (this.deleted ? 1 : 0));
        dest.writeByte((byte) (this.top ? 1 : 0));
        dest.writeByte((byte) (this.anonymous ? 1 : 0));
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeByte((byte) (this.authorFlag ? 1 : 0));
        dest.writeByte((byte) (this.pinned ? 1 : 0));
        // replyToId, replyCommentId, replyToLevel, verifiedType and badge follow sortOrder here
        // instead of sitting next to the other reply and user fields. The constructor reads them
        // at the same point, and a field added to one side only would shift every later read.
        dest.writeLong(this.sortOrder);
        dest.writeString(this.replyToId);
        dest.writeString(this.replyCommentId);
        dest.writeInt(this.replyToLevel);
        dest.writeInt(this.verifiedType);
        dest.writeString(this.badge);
    }

    public CommentBO(Parcel in) {
        // Indexes values() with the ordinal written above; a number outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        this.commentType = CommentType.values()[in.readInt()];
        this.commentId = in.readString();
        this.content = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.userName = in.readString();
        this.userAvatar = in.readString();
        this.userId = in.readString();
        this.likeCount = in.readInt();
        this.replyCount = in.readInt();
        this.replyToName = in.readString();
        this.replyToAvatar = in.readString();
        this.level = in.readInt();
        this.jumpUrl = in.readString();
        this.extra = in.readString();
        this.visible = in.readByte() != 0;
        this.liked = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.top = in.readByte() != 0;
        this.anonymous = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.authorFlag = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.sortOrder = in.readLong();
        this.replyToId = in.readString();
        this.replyCommentId = in.readString();
        this.replyToLevel = in.readInt();
        this.verifiedType = in.readInt();
        this.badge = in.readString();
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * createFromParcel defers to the Parcel constructor, and newArray returns an array of the
     * given size with every slot null.
     */
    public static final Parcelable.Creator<CommentBO> CREATOR = new Parcelable.Creator<CommentBO>() {
        @Override
        public CommentBO createFromParcel(Parcel source) {
            return new CommentBO(source);
        }

        @Override
        public CommentBO[] newArray(int size) {
            return new CommentBO[size];
        }
    };
}
