/*
 * Applies one request reply, on the main thread, to the broadcaster selection view and the channel
 * manager screen. The mode chosen by ResultDispatcher selects the member-list, search or
 * slot-change branch, and status 1 means the request reported success. Each success branch reads
 * the owner's view and updates an adapter. On failure the list and change branches toast the
 * server message, and the search branch switches its list to the empty state.
 */
package app.guild;

import com.app.livesdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment;
import com.torrovex.video.chat.guild.widget.GuildChannelBroadcasterAdapter;
import com.torrovex.video.chat.guild.widget.GuildChannelManagerAdapter;
import com.torrovex.video.chat.guild.widget.GuildChannelManagerView;
import com.torrovex.video.chat.guild.widget.GuildChannelSelectBroadcasterView;

import app.ui.toast.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultTask implements Runnable {
    public final int mode;
    public final GuildBroadcasterApi owner;
    public final int status;
    public final Object result;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Member list page loaded
                if (status == 1) {
                    BroadcastListView view = owner.view;
                    // A result of another type, or a null broadcasters field as after an empty
                    // data string, leaves the list and the refresh state untouched.
                    if (view != null && result instanceof BroadcasterList) {
                        List<Broadcaster> broadcasters = ((BroadcasterList) result).broadcasters;
                        if (broadcasters != null) {
                            // The view is cast to GuildChannelSelectBroadcasterView, so any other
                            // BroadcastListView implementation would throw ClassCastException here.
                            GuildChannelSelectBroadcasterView selectView = (GuildChannelSelectBroadcasterView) view;
                            // An empty page changes nothing, so onRefreshComplete is not called
                            // for it either.
                            if (!broadcasters.isEmpty()) {
                                PullToRefreshBase refreshView = selectView.recyclerView;
                                if (refreshView != null) {
                                    PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
                                    if (currentMode != null) {
                                        // A pull from the start replaces the adapter's list, as a
                                        // refresh; any other mode appends the page to the rows
                                        // already shown.
                                        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                                            GuildChannelBroadcasterAdapter adapter = selectView.listAdapter;
                                            if (adapter != null && !broadcasters.isEmpty()) {
                                                adapter.broadcasters = broadcasters;
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            selectView.listAdapter.addBroadcasters(broadcasters);
                                        }
                                    }
                                    // Ends the pull-to-refresh state whether the page replaced or
                                    // extended the list.
                                    selectView.recyclerView.onRefreshComplete();
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // On failure the result is expected to be the raw reply string carrying a
                        // msg field. If it is not JSON, the trace is printed and no toast appears.
                        String errMsg = new JSONObject((String) result).optString("msg");
                        BroadcastListView view = owner.view;
                        if (view != null) {
                            ToastUtils.makeToast(((GuildChannelSelectBroadcasterView) view).getContext(), errMsg, 0).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                // Search result loaded
                if (status == 1) {
                    BroadcastListView view = owner.view;
                    if (view != null && result instanceof BroadcasterList) {
                        List<Broadcaster> broadcasters = ((BroadcasterList) result).broadcasters;
                        if (broadcasters != null) {
                            GuildChannelSelectBroadcasterView selectView = (GuildChannelSelectBroadcasterView) view;
                            // An empty search page only sets the adapter's empty flag; the rows
                            // already in the adapter are not touched here.
                            if (broadcasters.isEmpty()) {
                                GuildChannelBroadcasterAdapter adapter = selectView.searchAdapter;
                                if (adapter != null) {
                                    adapter.showSearchEmpty = true;
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (selectView.recyclerView != null) {
                                GuildChannelBroadcasterAdapter adapter = selectView.searchAdapter;
                                adapter.showSearchEmpty = false;
                                adapter.notifyDataSetChanged();
                                selectView.searchAdapter.addBroadcasters(broadcasters);
                                selectView.recyclerView.onRefreshComplete();
                            }
                        }
                    }
                } else {
                    // A failed search shows the empty state rather than a toast, unlike the other
                    // two failure branches.
                    BroadcastListView view = owner.view;
                    if (view != null) {
                        GuildChannelBroadcasterAdapter adapter = ((GuildChannelSelectBroadcasterView) view).searchAdapter;
                        if (adapter != null) {
                            adapter.showSearchEmpty = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            }
            default: {
                // Show list modified
                if (status == 1) {
                    BroadcastListView view = owner.view;
                    if (view != null) {
                        // The result is the ShowSlot list built by ModifyShowListRequest, used
                        // here as a raw List.
                        List list = (List) result;
                        GuildChannelSelectBroadcasterView selectView = (GuildChannelSelectBroadcasterView) view;
                        if (selectView.modifyListener != null) {
                            // The picker's selection is cleared whenever the modify succeeds, even
                            // if the returned list is empty (as the back button does on leaving it).
                            selectView.clearSelection();
                            // modifyListener is cast to the manager dialog fragment, so this
                            // branch runs only when it is that type.
                            GuildChannelManagerDialogFragment fragment = (GuildChannelManagerDialogFragment) selectView.modifyListener;
                            // Only a non-empty list switches the fragment to the manager view and
                            // replaces its adapter's slots; an empty list leaves the current view
                            // as it is.
                            if (list != null && !list.isEmpty()) {
                                fragment.switchView(R.id.guild_room_manager_view);
                                GuildChannelManagerView managerView = fragment.manageView;
                                if (managerView != null && !list.isEmpty()) {
                                    GuildChannelManagerAdapter adapter = managerView.adapter;
                                    if (adapter != null) {
                                        adapter.slots = list;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // Same failure handling as the member list: the server message in the raw
                        // reply is shown as a toast.
                        String errMsg = new JSONObject((String) result).optString("msg");
                        BroadcastListView view = owner.view;
                        if (view != null) {
                            ToastUtils.makeToast(((GuildChannelSelectBroadcasterView) view).getContext(), errMsg, 0).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    /**
     * The argument order is owner, status, result, mode, which differs from the field order;
     * ResultDispatcher passes its mapped mode last.
     */
    public ResultTask(GuildBroadcasterApi owner, int status, Object result, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.status = status;
        this.result = result;
    }
}
