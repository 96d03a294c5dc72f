/*
 * Turns each edit of the song search box into an SQL-style selection over local mp3 files. The
 * text is split on spaces, and each word matches title or artist through LIKE, with '/' as the
 * escape character. The result is stored in the fragment's keyword, and loadLocalSongs runs with
 * it; empty input clears the list instead.
 */
package app.live.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.pay.CommonUtils2;
import com.app.live.activity.fragment.SongSearchFra;

public class SongSearchTextWatcher implements TextWatcher {
    public final SongSearchFra fragment;
    public SongSearchTextWatcher(SongSearchFra fragment) { this.fragment = fragment; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Splitting on runs of spaces gives an empty first token for a leading space and no tokens
        // at all for all-space input.
        String[] split = String.valueOf(s).split(" +");
        // Empty or all-space text clears the results and the adapter state instead of querying.
        if (TextUtils.isEmpty(s) || split.length == 0) {
            this.fragment.musicList.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.adapter.resetState();
            return;
        }
        SongSearchFra songSearchFra = this.fragment;
        StringBuilder sb = CommonUtils2.newBuilderWith("(_data like'%.mp3') and (");
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])) {
                // '/' is escaped first so the escapes added after it are not doubled. Single
                // quotes are doubled for the SQL literal, and LIKE wildcards and the other listed
                // characters get a '/' prefix; e.g. 50%_off becomes 50/%/_off.
                String replace = split[i].replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
                sb2.append("(title like '%").append(replace).append("%' escape '/') or (artist like '%").append(replace).append("%'  escape '/')");
                // Only the leading token can be empty after the split, and it is skipped before
                // any or is written, so no dangling or appears; e.g. "rock band" yields the rock
                // clause, then or, then the band clause.
                if (i + 1 < split.length) {
                    sb2.append(" or ");
                }
            }
        }
        sb.append(sb2.toString());
        songSearchFra.keyword = sb.append(")").toString();
        if (!TextUtils.isEmpty(this.fragment.keyword)) {
            this.fragment.adapter.resetState();
            this.fragment.loadLocalSongs(true, this.fragment.keyword);
        }
    }
}
