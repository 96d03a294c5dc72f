/*
 * Shows a half-width dialog on the screen's end edge listing say-hi entries and newly registered
 * users for targetUid. These are loaded page by page through NewUserListRequest into one mixed
 * items list, where each element's class picks its row provider. sayhiInfos and newUsers mirror
 * the data rows, so the say-hi block can be collapsed and restored while the adapter shares items.
 * The first load runs from onViewCreated with firstPage set, which resets the lists; later loads
 * insert more say-hi rows after the existing ones. The call button sends a say-hi call, the rule
 * and rank areas dismiss and post the response over EventBus, and dismissal reports how long the
 * dialog stayed open.
 */
package com.app.live.activity.sayhi.fragment;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sayhi.callbacks.SayHiRefreshListener;
import sayhi.callbacks.SayHiResultCallback;
import sayhi.callbacks.SayhiTypeListener;
import sayhi.callbacks.SayHiViewMoreListener;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.analytics.EventReporter;
import app.guardian.ui.CenteredImageSpan;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.dynamic.binder.BinderRegistry;
import app.logging.MainHandler;
import app.pay.CommonUtils2;
import app.sayhi2.NewUserListRequest;
import app.sayhi2.SayhiCallRequest;
import app.video.chat.HeadIconInfo;

import app.params.ParamEncoder;
import listener.ClickDelegate;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.live.activity.fragment.BaseDialogFra;
import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.live.activity.sayhi.bean.SayhiRespone;
import com.app.live.activity.sayhi.bean.SayhiTypeInfo;
import com.app.live.activity.sayhi.bean.ViewMoreInfo;
import com.app.live.activity.sayhi.provider.NewUserInProvider;
import com.app.live.activity.sayhi.provider.SayhiEmptyProvider;
import com.app.live.activity.sayhi.provider.SayhiProvider;
import com.app.live.activity.sayhi.provider.SayhiTypeProvider;
import com.app.live.activity.sayhi.provider.ViewMoreProvider;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.ChatActivityHost;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;

import java.util.ArrayList;
import java.util.List;

public class SayHiFragment extends BaseDialogFra implements ClickDelegate, View.OnClickListener
{

    public static final int DEFAULT_MODE = 0;
    public TextView tipText;
    public TextView callButton;
    public SayHiListener callback;
    public String targetUid;
    public ConstraintLayout rankLayout;
    public BaseImageView ruleImage;
    public ImageButton backButton;
    public DynamicRecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    //数据加载相关
    public boolean firstPage;
    /**
     * One-based page number sent with each request; it advances only when a response reports
     * another page.
     */
    public int page = 1;
    /**
     * True from sending a request until its result has been handled on the UI thread.
     */
    public boolean loading;


    /**
     * Latest successful response, null until the first success and kept unchanged when a later
     * request fails.
     */
    public SayhiRespone response;

    /**
     * Backing list of the adapter, shared by reference. It holds SayhiInfo, NewUserInfo,
     * SayhiTypeInfo, ViewMoreInfo and String elements, and a String renders as empty-state text.
     */
    public final List<Object> items = new ArrayList<>();

    public View newButton;
    public LowMemImageView arrowImage;
    /**
     * Stays 0 until show() is called, and onDismiss reports the stay length only when this is
     * positive.
     */
    public long showTime = 0;

    /**
     * Copies of the data rows added to items, used to remove and re-insert the say-hi block
     * without refetching.
     */
    public final List<NewUserInfo> newUsers = new ArrayList<>();
    public final List<SayhiInfo> sayhiInfos = new ArrayList<>();

    /**
     * Whether the say-hi rows are currently in items; newButton toggles it.
     */
    public boolean expanded = true;
    public boolean expandable = true;

    /**
     * Private, so instances come only from newInstance.
     */
    private SayHiFragment()
    {

    }

    public interface SayHiListener
    {
    }

    /**
     * callback must be a ChatActivityHost, because openProfile casts it to reach the chat
     * fragment.
     */
    public static SayHiFragment newInstance(String targetUid, final SayHiListener callback, ChatMessageListController msgController)
    {
        SayHiFragment sayHiFragment = new SayHiFragment();
        sayHiFragment.targetUid = targetUid;
        sayHiFragment.callback = callback;
        return sayHiFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent and kept in rootView, which onViewCreated reads every view
        // from.
        rootView = View.inflate(getActivity(), R.layout.say_hi_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.say_hi_tip_recyclerview);
        refreshLayout = rootView.findViewById(R.id.say_hi_refreshview);
        tipText = rootView.findViewById(R.id.fragment_say_hi_tip);
        callButton = rootView.findViewById(R.id.sayhi_callButton);
        callButton.setOnClickListener(this);

        ruleImage = rootView.findViewById(R.id.iv_sayhi_rule);
        ruleImage.setOnClickListener(this);
        rankLayout = rootView.findViewById(R.id.cl_rank_layout);
        rankLayout.setOnClickListener(this);

        backButton = rootView.findViewById(R.id.say_hi_back_button);
        backButton.setOnClickListener(this);

        newButton = rootView.findViewById(R.id.say_hi_new);
        newButton.setOnClickListener(this);
        arrowImage = rootView.findViewById(R.id.sayhi_arrow);

        refreshLayout.setOnRefreshListener(new SayHiRefreshListener(this));

        Activity activity = getActivity();
        // The layout manager is set only when the activity is alive and the fragment is attached;
        // otherwise the list has none.
        boolean hasActivity = activity != null && isAdded() && !activity.isFinishing() && !activity.isDestroyed();
        if (hasActivity)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        adapter = new DynamicRecyclerAdapter<>();
        // Maps each element class to the provider that renders it, so what appears depends only on
        // what is put into items.
        BinderRegistry registry = new BinderRegistry();

        SayhiProvider sayhiProvider = new SayhiProvider();
        sayhiProvider.listener = SayHiFragment.this;
        registry.register(SayhiInfo.class, sayhiProvider);

        NewUserInProvider newUserInProvider = new NewUserInProvider();
        newUserInProvider.listener = SayHiFragment.this;
        registry.register(NewUserInfo.class, newUserInProvider);

        registry.register(String.class, new SayhiEmptyProvider());

        SayhiTypeProvider sayhiTypeProvider = new SayhiTypeProvider();
        registry.register(SayhiTypeInfo.class, sayhiTypeProvider);

        ViewMoreProvider viewMoreProvider = new ViewMoreProvider();
        registry.register(ViewMoreInfo.class, viewMoreProvider);
        adapter.addItems(registry);
        viewMoreProvider.listener = new SayHiViewMoreListener(this);
        sayhiTypeProvider.listener = new SayhiTypeListener(this);
        // From here on, changing items and calling notifyDataSetChanged is how the list is
        // updated.
        adapter.items = items;

        recyclerView.setAdapter(adapter);


        // The first load shows the refresh spinner, which loadSayhiList's callback stops once the
        // first page is handled.
        refreshLayout.setRefreshing(true);
        firstPage = true;
        loadSayhiList();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window, no styling is applied.
        if (dialog == null)
        {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null)
        {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.END);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is half the screen minus 5 dp. For example, if dp2px(5.0F) gives 15 px, a 1080 px
        // wide screen yields 525 px; the height is the full screen height.
        attributes.width = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(5.0F);
        attributes.height = DensityUtil.getScreenHeight();
        window.setAttributes(attributes);
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle state)
    {
        // A back press or a touch outside closes the dialog.
        Dialog dialog = new MemoryDialog(requireContext(), getTheme());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog with getTheme().
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sayhi_style_dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // 停留
        if (showTime > 0)
        {
            // Reports the stay event with page 117 and the elapsed milliseconds since show(). A
            // null user id is sent as an empty string.
            EventReporter event = EventReporter.createDefault("kewl_pagestay_length");
            event.setBufferEnabled(false);
            event.setTrackEnabled(true);
            String uid = AccountManager2.INSTANCE.getUserId();
            if (null == uid)
            {
                uid = "";
            }
            event.addParam("uid", uid);
            event.params.put("page", 117);

            event.params.put("length", System.currentTimeMillis() - showTime);
            CommonUtils2.putIntAndRun(4, event.params, "act", event);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
        // The stay length that onDismiss reports is measured from this moment.
        showTime = System.currentTimeMillis();
        ParamEncoder.report((byte) 2, (byte) 1, (byte) 0, "", targetUid, AccountManager2.INSTANCE.getUserId(), 1);
    }

    /**
     * Appends the invite-section header after whatever is already in items. With a response, its
     * own SayhiTypeInfo is used and its tip is overwritten in place; without one, a fresh header
     * with zero counts is built.
     */
    public final void addInviteHeader()
    {
        SayhiTypeInfo bean;
        if (response != null)
        {
            bean = response.getSayhiTypeInfo();
        } else
        {
            bean = new SayhiTypeInfo();
            bean.setArea_reguser_invite_count(0);
            bean.setReguser_invited_count(0);
        }
        bean.setTypeTip(ResourceProvider.getInstance().getString(R.string.sayhi_newuser_invitation_newbie));
        items.add(bean);
    }

    public void openProfile(int position)
    {
        // An index past the end or -1 opens nothing.
        if (position >= items.size() || position == -1)
        {
            return;
        }
        // Rows other than SayhiInfo and NewUserInfo (header, view-more, empty text) leave uid as
        // "", which is still passed on to the chat fragment.
        String uid = "";
        Object object = items.get(position);
        if (object instanceof SayhiInfo)
        {
            SayhiInfo info = (SayhiInfo) object;
            uid = info.getUid();
        } else if (object instanceof NewUserInfo)
        {
            NewUserInfo newUserInfo = (NewUserInfo) object;
            uid = newUserInfo.getUid();
        }
        ((ChatActivityHost) callback).chatFragment.onMessage(HeadIconInfo.fromId(uid));
    }

    public final void loadSayhiList()
    {
        loading = true;
        // Requests up to 5 entries for the current page; a result of 1 with a SayhiRespone counts
        // as success.
        NewUserListRequest newUserListRequest = new NewUserListRequest(targetUid, page, 5, new ResultCallback()
        {
            @Override
            public void onResult(int result, final Object obj)
            {
                // All list and view changes are made on the UI thread, since the adapter shares
                // items.
                MainHandler.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loading = false;
                        // The lists are cleared before the result is checked, so a failed first
                        // load also wipes the old rows.
                        if (firstPage)
                        {
                            items.clear();
                            newUsers.clear();
                            sayhiInfos.clear();
                        }
                        if (result == 1 && obj instanceof SayhiRespone)
                        {

                            response = (SayhiRespone) obj;
                            if (response == null)
                            {
                                return;
                            }

                            List<SayhiInfo> sayhiInfoList = response.getInfolist();
                            if (sayhiInfoList != null)
                            {
                                // An empty first page shows a single placeholder text row instead
                                // of entries.
                                if (firstPage && sayhiInfoList.size() == 0)
                                {
                                    items.add(ResourceProvider.getInstance().getString(R.string.sayhi_no_newuser));
                                } else
                                {
                                    // New say-hi rows go right after the existing ones, ahead of
                                    // the view-more row and invite section; items is updated
                                    // before sayhiInfos so the index counts only earlier rows.
                                    // Example: items [s1..s5, ViewMore, header, u1] with a second
                                    // page of 5 becomes [s1..s10, ViewMore, header, u1].
                                    items.addAll(sayhiInfos.size(), sayhiInfoList);
                                    sayhiInfos.addAll(sayhiInfoList);

                                    if (response.isNextpage())
                                    {
                                        page++;

                                        if (firstPage)
                                        {
                                            // Only the first page adds the view-more row, so later
                                            // pages never add a second one.
                                            items.add(new ViewMoreInfo());
                                        }
                                    }
                                }
                            }
                            if (response.getRegusers() != null)
                            {
                                List<NewUserInfo> regUserInfos = response.getRegusers();
                                if (firstPage)
                                {
                                    // The header follows the say-hi block and any view-more row,
                                    // so new users always sit below it.
                                    addInviteHeader();

                                    if (regUserInfos.size() == 0)
                                    {
                                        items.add(ResourceProvider.getInstance().getString(R.string.sayhi_no_newuser_invite));
                                    } else
                                    {
                                        items.addAll(regUserInfos);
                                        newUsers.addAll(regUserInfos);
                                    }
                                }
                            }

                        } else
                        {
                            // A failed first load shows both empty-state texts around a header. On
                            // that first load, response is still null, so the header gets zero
                            // counts. A failed later page adds nothing and leaves page unchanged,
                            // so the next load asks for the same page.
                            if (firstPage)
                            {
                                items.add(ResourceProvider.getInstance().getString(R.string.sayhi_no_newuser));

                                addInviteHeader();
                                items.add(ResourceProvider.getInstance().getString(R.string.sayhi_no_newuser_invite));
                            }
                        }

                        if (firstPage)
                        {
                            refreshLayout.setRefreshing(false);
                            firstPage = false;
                        }

                        // The call area is refreshed from the last successful response, even when
                        // this particular request failed.
                        if (SayHiFragment.this.response != null)
                        {
                            boolean isCall = response.isCall;
                            callButton.setEnabled(isCall);
                            callButton.clearAnimation();
                            callButton.setVisibility(View.VISIBLE);
                            tipText.setVisibility(View.VISIBLE);

                            String callSpan = ResourceProvider.getInstance().getString(R.string.say_hi_call_content);
                            int iconRes = R.drawable.sayhi_call_highfive_ic;
                            // The "?" in the text is replaced by the high-five icon
                            int iconIndex = callSpan.indexOf("?");
                            SpannableString spannable = new SpannableString(callSpan);
                            Bitmap bitmap = LMBitmapHelper.decodeResource(iconRes);
                            if (bitmap != null)
                            {
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, DensityUtil.dp2px(15.0F), DensityUtil.dp2px(15.0F), true);
                                CenteredImageSpan imageSpan = new CenteredImageSpan(AppState.application, scaledBitmap, 0);
                                // If the text has no "?", it is shown without the icon.
                                if (iconIndex != -1)
                                {
                                    spannable.setSpan(imageSpan, iconIndex, iconIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                            tipText.setText(spannable);
                        }

                        // Runs after every result, including failures, so cleared rows disappear
                        // too.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(newUserListRequest);
    }

    @Override
    public void onClick(View v)
    {
        if (v == callButton)
        {
            // The reply is handled by SayHiResultCallback, not here.
            SayhiCallRequest sayhiCallRequest = new SayhiCallRequest(targetUid, new SayHiResultCallback(SayHiFragment.this));
            HttpManager.getInstance().sendMessage(sayhiCallRequest);
            String uid = AccountManager2.INSTANCE.getUserId();
            int race = 1;
            ParamEncoder.report((byte) 2, (byte) 2, (byte) 4, uid, targetUid, uid, race);
        } else if (v == ruleImage)
        {
            // The dialog closes on every tap here, but the response is posted only when an intro
            // link exists. mtype 0 tells subscribers which link to open.
            dismiss();
            if (response != null && !TextUtils.isEmpty(response.getIntroUrl()))
            {
                response.setMtype(0);
                EventBus.getDefault().post(response);
            }
        } else if (v == rankLayout)
        {
            dismiss();
            if (response != null && !TextUtils.isEmpty(response.getRankUrl()))
            {
                // mtype 1 marks this post as a rank request, letting subscribers tell it apart
                // from the rule tap that shares the same object.
                response.setMtype(1);
                EventBus.getDefault().post(response);
            }
        } else if (v == backButton)
        {
            dismiss();
        } else if (v == newButton)
        {
            if (expanded)
            {
                // Toggling does nothing while there are no say-hi entries, so expanded stays as it
                // was.
                if (sayhiInfos.size() > 0)
                {
                    // removeAll matches by equals, which SayhiInfo does not override, so only
                    // these exact objects leave items. The view-more row then sits at index 0.
                    // Example: [s1..s5, ViewMore, header, u1] becomes [ViewMore, header, u1] and
                    // then [header, u1].
                    items.removeAll(sayhiInfos);

                    if (items.get(0) instanceof ViewMoreInfo)
                    {
                        items.remove(0);
                    }
                    adapter.notifyDataSetChanged();
                    expanded = false;
                    arrowImage.setRotation(180);
                }
            } else
            {
                if (sayhiInfos.size() > 0)
                {
                    if (response != null && response.isNextpage())
                    {
                        // The view-more row comes back only while the response still reports
                        // another page, and the say-hi rows are then inserted ahead of it.
                        items.add(0, new ViewMoreInfo());
                    }
                    items.addAll(0, sayhiInfos);
                    adapter.notifyDataSetChanged();
                    expanded = true;
                    arrowImage.setRotation(270);
                }
            }
        }
    }
}
