/*
 * Multi-type RecyclerView adapter. registerItemType appends a class, binder and id provider to the
 * registry. resolveViewType maps each item to a registration index, which is also its view type.
 * Creating, binding, attaching and detaching holders all look up the binder by that index. Types
 * should be registered before items are shown. Binding also installs click listeners that report
 * the bound position, and the long-click listener opens an action dialog on a comment fragment for
 * the pressed comment.
 */
package com.app.follow.recyadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.app.account.session.UserSession;
import app.follow.callback.CommentItemTouchListener;
import app.follow.callback.CommentPermissionDialogListener;
import app.dynamic.binder.BinderRegistry;
import app.dynamic.binder.UnregisteredBinderException;
import app.dynamic.binder.EmptyItemIdProvider;
import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.PositionIdProvider;
import app.dynamic.binder.OnItemClickListener;
import app.dynamic.binder.OnItemLongClickListener;

import com.app.follow.bean.CommentBean;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.fragment.CommentFragment;
import com.app.user.dialog.DialogSdkUtil;


import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Multi-type adapter. A view type is the index of a registration in registry, so its item classes,
 * binders and id providers lists must stay parallel.
 */
public class DynamicRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemTouchListener;
    /**
     * Starts as an immutable empty list, so getItemCount is 0 until setItems. setItems keeps the
     * caller's list reference, so later changes to it are seen only when the caller notifies the
     * adapter.
     */
    @NonNull
    public List<?> items;
    /**
     * Holds the parallel lists, and registration order fixes the view type numbers.
     */
    @NonNull
    public BinderRegistry registry;

    public DynamicRecyclerAdapter() {
        this.items = Collections.emptyList();
        this.registry = new BinderRegistry();
    }

    /**
     * Copies each registration of pool, in order, through registerItemType, so each binder's
     * adapter field now points here. Existing registrations keep their indices, so with 3 already
     * registered, pool entry 0 becomes index 3.
     */
    public void addItems(@NonNull BinderRegistry pool) {
        int size = pool.itemClasses.size();
        for (int i = 0; i < size; i++) {
            Class cls = (Class) pool.itemClasses.get(i);
            registerItemType(cls, (ItemViewBinder) pool.getBinder(i), (PositionIdProvider) pool.itemIdProviders.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Runs getItemViewType first, so an unregistered item throws UnregisteredBinderException here.
     * It returns -1 (RecyclerView.NO_ID) for every position, whatever the binder's getItemId call
     * does.
     */
    @Override
    public final long getItemId(int i) {
        Object obj = this.items.get(i);
        int itemViewType = getItemViewType(i);
        BinderRegistry pool = this.registry;
        pool.getBinder(itemViewType).getItemId();
        return -1;
    }

    /**
     * The result is used as a plain index into the registry's binders in onCreateViewHolder and
     * the attach and detach callbacks.
     */
    @Override
    public int getItemViewType(int i) {
        return resolveViewType(i, this.items.get(i));
    }

    /**
     * Forwards with an empty payload list, so both bind paths reach the binder through the same
     * bindWithPayloads call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        List emptyList = Collections.emptyList();
        onBindViewHolder(viewHolder, i, emptyList);
    }

    /**
     * The view type is used directly as an index into registry.binders, so it must lie within that
     * list. An id-provider offset that pushes it past the end has no binder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return this.registry.binders.get(i).createViewHolder(inflater, viewGroup);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the event is forwarded; the holder itself is not passed to the binder.
        this.registry.getBinder(viewHolder.getItemViewType()).onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        this.registry.getBinder(viewHolder.getItemViewType()).onViewDetachedFromWindow();
    }

    /**
     * Positions past the end of items are skipped without binding or listeners, which covers a
     * bind that arrives after the list shrank.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i, List<Object> list) {
        // An empty list rejects every position, because 0 <= -1 is false.
        if (i <= this.items.size() - 1) {
            Object obj = this.items.get(i);
            int itemViewType = viewHolder.getItemViewType();
            ItemViewBinder binder = this.registry.getBinder(itemViewType);
            ((ItemViewBinder) binder).bindWithPayloads(viewHolder, obj, list);
            // Both listeners capture i at bind time. Each rebind replaces them, so they report the
            // position from the latest bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnItemClickListener clickListener = DynamicRecyclerAdapter.this.itemClickListener;
                    if (clickListener != null && viewHolder.itemView != null) {
                        clickListener.onItemClick(viewHolder.itemView, i);
                    }
                }
            });
            // The long press is always consumed (returns true), even with no listener set, so no
            // ordinary click follows it.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    OnItemLongClickListener longClickListener = DynamicRecyclerAdapter.this.itemTouchListener;
                    if (longClickListener == null) {
                        return true;
                    }
                    View itemView = viewHolder.itemView;
                    int position = i;
                    // The long-click listener must be a CommentItemTouchListener; any other type
                    // throws ClassCastException here.
                    CommentItemTouchListener commentListener = (CommentItemTouchListener) longClickListener;
                    // The item is read from the fragment's own items list, not this adapter's, so
                    // the two lists must share positions.
                    Object obj = commentListener.fragment.items.get(position);
                    CommentFragment commentFragment = commentListener.fragment;
                    // While input is blocked, a long press only calls hideInputMethod and opens
                    // nothing.
                    if (commentFragment.inputBlocked) {
                        commentFragment.hideInputMethod();
                    } else if ((obj instanceof CommentBean) || (obj instanceof CommentReplayInfo)) {
                        commentFragment.selectedPosition = position;
                        if (commentFragment.isActivityAlive()) {
                            LinkedList<Object> linkedList = commentFragment.items;
                            String str = null;
                            Object selected = null;
                            // selectedPosition was just set to position, so this reads the same
                            // entry from items again.
                            if (linkedList != null && commentFragment.selectedPosition != -1) {
                                selected = linkedList.get(commentFragment.selectedPosition);
                            }
                            if (selected != null) {
                                if (selected instanceof CommentBean) {
                                    CommentBean commentBean = (CommentBean) selected;
                                    // A comment or reply without a user stops here, with no
                                    // dialog.
                                    if (commentBean.getUser() == null) {
                                        return true;
                                    }
                                    str = commentBean.getUser().getUid();
                                } else if (selected instanceof CommentReplayInfo) {
                                    CommentReplayInfo commentReplayInfo = (CommentReplayInfo) selected;
                                    if (commentReplayInfo.getUser() == null) {
                                        return true;
                                    }
                                    str = commentReplayInfo.getUser().getUid();
                                }
                                // The second argument is true only when the author uid equals the
                                // current account's uid; TextUtils.equals also treats two nulls as
                                // equal. The dialog is kept on the fragment.
                                commentFragment.dialog = DialogSdkUtil.showDynamicDetailDialog(commentFragment.act, TextUtils.equals(str, UserSession.holder.getCurrentAccount().uid), new CommentPermissionDialogListener(commentFragment));
                                if (commentFragment.dialog != null) {
                                    Activity activity = commentFragment.act;
                                    // The dialog is shown only while the host activity exists and
                                    // is not finishing, because showing a window on a finishing
                                    // activity can fail.
                                    if (activity != null && !activity.isFinishing()) {
                                        commentFragment.dialog.show();
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The handler reads this field on every long press, so setting or clearing it takes effect
     * without a rebind.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemTouchListener = listener;
    }

    /**
     * Returns the registration index for obj. An exact class match wins; otherwise the first
     * registered class that obj is assignable to is used, in registration order. Example: with
     * Object and CommentBean registered, a CommentBean gets 1 and a String gets 0. The matching
     * registration's id provider adds its offset, so a class registered more than once (a video
     * card and a plain card) picks one of its registrations. Throws UnregisteredBinderException
     * when nothing matches.
     */
    public int resolveViewType(int i, @NonNull Object obj) throws UnregisteredBinderException {
        BinderRegistry pool = this.registry;
        Class<?> cls = obj.getClass();
        int indexOf = pool.itemClasses.indexOf(cls);
        if (indexOf == -1) {
            int size = pool.itemClasses.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    indexOf = -1;
                    break;
                }
                if (pool.itemClasses.get(index).isAssignableFrom(cls)) {
                    indexOf = index;
                    break;
                }
                index++;
            }
        }
        if (indexOf != -1) {
            // Example: index 2 whose provider returns 1 gives view type 3, and that number must
            // itself be a registered index for onCreateViewHolder.
            return indexOf + ((PositionIdProvider) this.registry.itemIdProviders.get(indexOf)).getItemId(i, obj);
        }
        throw new UnregisteredBinderException(obj.getClass());
    }

    public <T> void registerItemType(@NonNull Class<? extends T> cls, @NonNull ItemViewBinder<T, ?> binder) {
        // Convenience overload that pairs the binder with a new EmptyItemIdProvider.
        registerItemType(cls, binder, new EmptyItemIdProvider<T>());
    }

    /**
     * Appends to all three lists together, so index k names one registration in each. Registering
     * the same class twice adds a second index, but indexOf in resolveViewType still finds the
     * first one. The later one is reachable only through that provider's offset.
     */
    public <T> void registerItemType(@NonNull Class<? extends T> cls, @NonNull ItemViewBinder<T, ?> binder, @NonNull PositionIdProvider<T> linker) {
        BinderRegistry pool = this.registry;
        pool.itemClasses.add(cls);
        pool.binders.add(binder);
        pool.itemIdProviders.add(linker);
        binder.adapter = this;
    }

    /**
     * Replaces the reference without notifying; the caller must call a notify method.
     */
    public void setItems(@NonNull List<?> list) {
        this.items = list;
    }
}
