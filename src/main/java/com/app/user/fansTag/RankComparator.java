/*
 * Orders fan rank items by their icon's level, highest first; the constructor ignores its adapter
 * argument.
 */
package com.app.user.fansTag;

import live.tag.TagRankItem;

import java.util.Comparator;

public class RankComparator implements Comparator {

    public RankComparator(FansFragment.FansAdapter adapter) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        TagRankItem left = (TagRankItem) o1;
        TagRankItem right = (TagRankItem) o2;
        // If either item or either icon is null, the pair counts as equal and keeps its order in a
        // stable sort.
        if (left != null && right != null && left.userIcon != null && right.userIcon != null) {
            if (left.userIcon.level > right.userIcon.level) {
                return -1;
            } else if (left.userIcon.level < right.userIcon.level) {
                return 1;
            }
        }
        return 0;
    }
}
