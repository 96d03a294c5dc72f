package y2;

import com.torrovex.video.chat.recycler.HeadIcon;

import app.pk.PKResult;

/**
 * UI events raised by the non-screen PK views: a click on the score (or the host's name or head),
 * on the result, on the content text (the competitor's uid, name and head url) and on the
 * competitor.
 */
public interface PKUiListener {
    void onScoreClick();

    void onResultClick(PKResult result);

    void onContentClick(String uid, String name, String headUrl);

    void onCompetitorClick(HeadIcon icon);
}
