/*
 * A header view for the friend search screen that offers a scan entry and can page through
 * recommended friends. Construction inflates the header layout into this LinearLayout and wires
 * the scan row only outside the sister app. getRecommendFriends requests a page for the current
 * pageIndex and advances or resets the index from the response. It then copies friends, contacts
 * and the page number into recommendPage on the main handler. A click on the scan row opens
 * ScanActivity behind a camera permission check and then notifies the go-out listener.
 */
package com.app.user.recommend.view.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.api.ResultCallback;

import app.pay.CommonUtils2;

import app.logging.MainHandler;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.lib_zxing.activity.ScanActivity;
import com.app.util.PermissionUtil;

import model.RecFriendsResult;

import recommend.RecommendRepository;

import app.search.listener2.SearchFriendsListener;

public class SearchChooseFriendsView extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Page number sent with the next request, starting at 1; rewritten by each handled response.
     */
    public int pageIndex = 1;
    public RecFriendsResult recommendPage = new RecFriendsResult();
    public LinearLayout scanLayout;

    public Context context;

    public GoOutListener goOutListener = null;

    public interface GoOutListener {
    }

    public SearchChooseFriendsView(Context context, AttributeSet attrs) {
        // Delegates with DEFAULT_FLAG, 0, as the default style.
        this(context, attrs, DEFAULT_FLAG);
    }

    public SearchChooseFriendsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_search_friends_header, this);

        scanLayout = (LinearLayout) findViewById(R.id.layout_scan);

        // In the sister app the row keeps the layout's own visibility and gets no click listener.
        if (!CommonsSDK.isSisterApp()) {
            scanLayout.setVisibility(View.VISIBLE);
            scanLayout.setOnClickListener(this);
        }
    }

    public void getRecommendFriends() {
        RecommendRepository.SingletonHolder.INSTANCE.loadRecFriends("recommend", 30, pageIndex, true, new ResultCallback() {
            @Override
            public void onResult(int code, final Object object) {
                // Only code 1 with a RecFriendsResult is handled; other codes and payloads are
                // dropped without touching pageIndex or recommendPage.
                if (1 == code) {
                    if (object != null && (object instanceof RecFriendsResult)) {
                        final RecFriendsResult result = (RecFriendsResult) object;

                        // With an empty cursor or token, the index is taken from pageText, and
                        // Integer.parseInt throws NumberFormatException if that is not an integer.
                        // Otherwise the index goes up by one, so 1 becomes 2.
                        if (TextUtils.isEmpty(result.cursor) || TextUtils.isEmpty(result.nextToken)) {
                            pageIndex = Integer.parseInt(result.pageText);
                        } else {
                            boolean isRec = result.cursor.equals("1");
                            ++pageIndex;
                        }

                        MainHandler.post2(new Runnable() {
                            @Override
                            public void run() {
                                recommendPage.friends = result.friends;
                                recommendPage.contacts = result.contacts;
                                // pageIndex is read when this task runs, so pageText holds its
                                // decimal form at that moment, for example "2".
                                recommendPage.pageText = CommonUtils2.appendIntAndString(new StringBuilder(),
                                        pageIndex, "");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_scan) {
            // open the scanner behind the permission check
            if (context != null) {
                PermissionUtil.startActivityWithPermissions(context, new Intent(context, ScanActivity.class), PermissionUtil.cameraPermissions, null);
            }
            // The go-out callback only works when the listener is a SearchFriendsListener; any other
            // GoOutListener fails the cast.
            if (goOutListener != null) {
                ((SearchFriendsListener) goOutListener).fragment.onGoOut();
            }
            return;
        }
    }

    /**
     * Stores the listener that onClick calls; null turns the go-out call off.
     */
    public void setGoOutLitener(GoOutListener listener) {
        this.goOutListener = listener;
    }
}
