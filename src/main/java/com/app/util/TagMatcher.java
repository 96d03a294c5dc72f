package com.app.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.dynamic.presenter.bo.FeedBO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the "#topic" tags of a text, and the "@name" mentions of followed users in it.
 */
public class TagMatcher {

    /** A '#' and the characters up to the next space or '#'. */
    public final Pattern tagPattern = Pattern.compile("#[^\\s#]+");

    /** The topic tags of the text, in order; empty for an empty text. */
    public ArrayList<Tag> match(String content) {
        ArrayList<Tag> tags = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return tags;
        }
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            Tag tag = new Tag();
            tag.start = matcher.start();
            tag.end = matcher.end();
            tag.text = matcher.group();
            tag.name = tag.text.substring(1);
            tags.add(tag);
        }
        return tags;
    }

    /** The mentions ("@" and the name) of the followed users in the text; empty when none. */
    public static List<Tag> matchFollowTags(String content, List<FeedBO.FollowNameTag> followNames) {
        return findMentions(content, followNames);
    }

    /** The mentions of the followed users in the title, or null when there are none. */
    public static List<Tag> matchFollowNames(String title, List<FeedBO.FollowNameTag> followNames) {
        List<Tag> tags = findMentions(title, followNames);
        return tags.isEmpty() ? null : tags;
    }

    private static List<Tag> findMentions(String content, List<FeedBO.FollowNameTag> followNames) {
        List<Tag> tags = new ArrayList<>();
        if (TextUtils.isEmpty(content) || followNames == null) {
            return tags;
        }
        for (FeedBO.FollowNameTag followName : followNames) {
            if (followName == null || TextUtils.isEmpty(followName.name)) {
                continue;
            }
            String mention = "@" + followName.name;
            int from = 0;
            int index;
            while ((index = content.indexOf(mention, from)) >= 0) {
                Tag tag = new Tag();
                tag.start = index;
                tag.end = index + mention.length();
                tag.text = mention;
                tag.name = followName.name;
                tag.value = followName.tagId;
                tag.uid = followName.tagId;
                tags.add(tag);
                from = tag.end;
            }
        }
        return tags;
    }

    /** One tag or mention: where it stands in the text, its text and name, and for a mention the user id. */
    public static class Tag implements Parcelable {
        public int start;
        public int end;
        public String text;
        public String name;
        public String value;
        public String uid;

        public Tag() {
        }

        /**
         * Whether the given text position falls inside this tag. The end counts too, so a cursor
         * right after the tag's last character is still inside it.
         */
        public boolean contains(int position) {
            return position >= start && position <= end;
        }

        protected Tag(Parcel in) {
            start = in.readInt();
            end = in.readInt();
            text = in.readString();
            name = in.readString();
            value = in.readString();
            uid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(start);
            dest.writeInt(end);
            dest.writeString(text);
            dest.writeString(name);
            dest.writeString(value);
            dest.writeString(uid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel source) {
                return new Tag(source);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };

        @Override
        public String toString() {
            return "Tag{start=" + start + ", end=" + end + ", text='" + text + '\'' + ", name='" + name + '\'' + '}';
        }
    }
}
