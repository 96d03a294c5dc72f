/*
 * Runs the broadcaster's beam boost dialog: onCreate binds the views, wires the adapter and the
 * click, text and refresh listeners, and starts a BoostInviteLoader on page 1. The loader reports
 * back through the BeamBoostCallback methods: isAlive gates delivery, and onDataLoaded stops the
 * spinner, replaces the adapter's rows and picks the list or empty mode. session and inputText are
 * read only in onCreate, so they must be set before the dialog is created.
 */
package com.app.live.boost.uplive;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.ResourceProvider;
import app.selnevel.SelneVelHelper;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import java.util.List;

import listeners.BeamBoostClickListener;
import listeners.BeamBoostRefreshListener;
import listeners.BeamBoostTextWatcher;

/**
 * The broadcaster's beam boost dialog: a message to send with a boost (the boost button spends one
 * of the boosts left), and below it the users who answered, refreshed by pulling down.
 *
 * <p>States: 1 the boost form, 3 the description page opened over it. Modes: 1 nobody answered
 * yet, 2 the answer list is shown.
 */
public class UpLiveBeamBoostDialog extends LMDialogProxy implements BeamBoostCallback {

    public static final int STATE_FORM = 1;
    public static final int STATE_DESCRIPTION = 3;
    public static final int MODE_EMPTY = 1;
    public static final int MODE_LIST = 2;

    public UpLiveBeamBoostManager session;
    /** Sent with a boost as its vid; the manager sets it from its source. */
    public String inputText;
    public int dialogState = STATE_FORM;
    public int mode = MODE_EMPTY;
    public boolean hasMore;

    public View rootView;
    public EditText inputEdit;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView listView;
    public View emptyView;
    public View messageView;
    public TextView countView;
    public TextView boostButton;
    public FrescoImageWarpper animBg;
    public FrescoImageWarpper animView;
    public SelneVelHelper animHelper;
    public BoostInviteLoader loader;
    public BeamBoostMessageAdapter adapter;

    /**
     * Only passes the context up; views are looked up later, in onCreate.
     */
    public UpLiveBeamBoostDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        // This id string names the dialog inside the dialog component.
        builder.id = "UpLiveBeamBoostDialog";
        // Full width, as tall as its content.
        builder.setContentLayoutSized(R.layout.dialog_uplive_beam_boost, -1, -2);
        // Touching outside or pressing back can close the dialog.
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rootView = findViewById(R.id.beam_boost_root);
        inputEdit = findViewById(R.id.beam_boost_input);
        refreshLayout = findViewById(R.id.beam_boost_refresh);
        listView = findViewById(R.id.beam_boost_list);
        emptyView = findViewById(R.id.beam_boost_empty);
        messageView = findViewById(R.id.beam_boost_message);
        countView = findViewById(R.id.beam_boost_count);
        boostButton = findViewById(R.id.beam_boost_button);
        animBg = findViewById(R.id.beam_boost_anim_bg);
        animView = findViewById(R.id.beam_boost_anim);

        animHelper = new SelneVelHelper();
        // The adapter must exist before the first load, because onDataLoaded returns early while
        // it is null.
        adapter = new BeamBoostMessageAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);
        inputEdit.addTextChangedListener(new BeamBoostTextWatcher(this));
        refreshLayout.setOnRefreshListener(new BeamBoostRefreshListener(this));
        // The kind numbers pick the action inside BeamBoostClickListener: 0 back, 1 the empty
        // view, 2 help, 3 boost.
        findViewById(R.id.beam_boost_back).setOnClickListener(new BeamBoostClickListener(this, 0));
        emptyView.setOnClickListener(new BeamBoostClickListener(this, 1));
        findViewById(R.id.beam_boost_help).setOnClickListener(new BeamBoostClickListener(this, 2));
        boostButton.setOnClickListener(new BeamBoostClickListener(this, 3));

        // Without a session the button text and count view keep what the layout gives them.
        if (session != null) {
            updateButtonText(session.boostStage);
            // The count shows only when invites are off and either auto beam is on or lastTipIndex
            // is past 0; passing 0 leaves the count text as it was.
            updateCountVisibility(!session.isInviteEnabled && (session.isAutoBeamEnabled || session.lastTipIndex > 0), 0);
        }
        // Takes inputText as it stands at creation, so a later change to inputText does not reach
        // this loader.
        loader = new BoostInviteLoader(this, inputText);
        // The spinner is set before the first request, and onDataLoaded clears it whether or not
        // the load succeeds.
        refreshLayout.setRefreshing(true);
        loader.loadPage(1, true, true);
    }

    @Override
    public boolean isAlive() {
        // A dialog that is hidden or destroyed refuses results; when the context is an Activity,
        // that Activity must also be neither finishing nor destroyed, while any other context
        // counts as alive.
        if (!isShow() || isDestroyed()) {
            return false;
        }
        if (mContext instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) mContext;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    @Override
    public void onDataLoaded(boolean success, List<BeamBoostMessageAdapter.MessageItem> items, boolean hasMore,
                             boolean refresh, boolean force) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // On failure the current rows and hasMore stay as they were; only the spinner stops.
        if (!success || adapter == null) {
            return;
        }
        // The loader hands over the whole list held so far, not just the new page.
        this.hasMore = hasMore;
        adapter.setItems(items);
        updateMode(true, items.isEmpty());
    }

    /** list: show the answers part of the dialog; empty: nobody answered yet. */
    public void updateMode(boolean list, boolean empty) {
        // For example, (true, false) gives MODE_LIST, and every other pair gives MODE_EMPTY; the
        // list and the empty view always take opposite visibility.
        mode = list && !empty ? MODE_LIST : MODE_EMPTY;
        if (listView != null) {
            listView.setVisibility(mode == MODE_LIST ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(mode == MODE_LIST ? View.GONE : View.VISIBLE);
        }
    }

    public void onStateChanged(int from, int to) {
        // Only the target state is stored.
        dialogState = to;
    }

    /** The empty view's tap: loads the first page again. */
    public void onRefreshClick() {
        if (loader == null) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // Same page 1 request as onCreate, but with false as its second argument.
        loader.loadPage(1, false, true);
    }

    public void updateCountVisibility(boolean show, int count) {
        if (countView == null) {
            return;
        }
        countView.setVisibility(show ? View.VISIBLE : View.GONE);
        // A count of 0 or less leaves the previous text in place, so it can hide or show the view
        // without changing its number.
        if (count > 0) {
            countView.setText(String.valueOf(count));
        }
    }

    /** Puts the number of boosts left on the boost button. */
    public void updateButtonText(int leftCount) {
        if (boostButton != null) {
            // The string is fetched through the application context, so it works however the
            // dialog's own context is set.
            boostButton.setText(ResourceProvider.getAppContext().getString(R.string.beam_boost_button_text, leftCount));
        }
    }

    public void showToast(String text) {
        // A short toast, centred on screen instead of the default bottom position.
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
