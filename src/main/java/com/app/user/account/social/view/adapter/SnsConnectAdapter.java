/*
 * Backs a list of social and contact accounts, one 56dp row each, showing every account as
 * connected or not and starting a bind or settings flow on tap. The constructor removes the first
 * YouTube entry from the caller's own list in place. getView picks each row's state from
 * bindStatus. Both click paths call createConnector, which stores a SocialBinder in the shared
 * connector field that the handler reads right after. The bind path then calls onBindStart and
 * records a type code; the settings path hands connector and config to SnsSettingDialog.
 */
package com.app.user.account.social.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import account.sns.SocialBinder;
import app.account.email.EmailBindAction;
import app.login.ActivityLoginTask;
import app.social.instagram.InstagramLoginHelper;
import phonebind.PhoneBindingAction;
import twitter.TwitterLoginHelper;
import social.google.GoogleLoginHelper;
import app.resources.ResourceProvider;

import com.app.live.activity.BaseActivity;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.account.social.view.ui.SnsSettingDialog;
import com.app.view.BaseImageView;
import com.europe.live.R;

import java.util.List;

public class SnsConnectAdapter extends BaseAdapter {
    public Activity activity = null;
    /**
     * Passed to every connector built by createConnector; this class never assigns it, so callers
     * must set it before rows are tapped.
     */
    public ResultCallback config = null;
    public List<SnsAccountBO> accounts = null;
    /**
     * Time in ms of the last tap on any unconnected row, shared by all rows so one debounce window
     * covers the whole list.
     */
    public long lastClickTime;
    /**
     * Overwritten by createConnector on each tap and read straight after by the click handler that
     * called it.
     */
    public SocialBinder connector;

    public SnsConnectAdapter(@NonNull Activity activity, @NonNull List<SnsAccountBO> accounts,
            int videoclipGoalType) {
        this.activity = activity;
        this.accounts = accounts;
        if (accounts != null) {
            // The loop breaks right after the removal, so shifted indexes never matter and at most
            // one YouTube entry, the first found, is removed.
            for (int i = 0; i < this.accounts.size(); i++) {
                SnsAccountBO account = this.accounts.get(i);
                if (account != null &&
                        TextUtils.equals(account.snsName, SocialConst.SnsName.YouTube.name())) {
                    // 去掉YouTube
                    this.accounts.remove(i);
                    break;
                }
            }
        }
    }

    public static void createConnector(SnsConnectAdapter ret, SnsAccountBO account) {
        // Names match case-insensitively; a name that matches no branch leaves connector as it
        // was, so the caller sees the previous connector or null.
        if (account.snsName.equalsIgnoreCase(SocialConst.SnsName.Instagram.name)) {
            //  Instagram
            ret.connector = new InstagramLoginHelper(ret.activity,
                    ret.config);
        } else if (account.snsName.equalsIgnoreCase(SocialConst.SnsName.Twitter.name)) {
            //  twitter
            ret.connector = new TwitterLoginHelper(ret.activity,
                    ret.config);
        } else if (account.snsName.equalsIgnoreCase(SocialConst.SnsName.YouTube.name)) {
            //  google
            if (ret.connector == null || !(ret.connector instanceof GoogleLoginHelper)) {
                // An existing GoogleLoginHelper is kept, so repeated taps reuse one instance; the
                // cast requires the activity to be a BaseActivity.
                ret.connector = new GoogleLoginHelper(
                        (BaseActivity) (ret.activity),  ret.config);
            }
        } else if (account.snsName.equalsIgnoreCase(SocialConst.SnsName.Facebook.name))  {
            //Facebook bind
            ret.connector = new ActivityLoginTask(ret.activity, 1,
                    ret.config);
        } else if  (account.snsName.equalsIgnoreCase(SocialConst.SnsName.Phone.name)) {
            //绑定手机号
            ret.connector = new PhoneBindingAction(ret.activity, ret.config);
        } else if  (account.snsName.equalsIgnoreCase(SocialConst.SnsName.Email.name)) {
            //绑定邮箱
            ret.connector = new EmailBindAction(ret.activity);
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never calls getView for it.
        if (accounts != null) {
            return accounts.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (accounts != null) {
            return accounts.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SnsAccountBO account = accounts.get(position);
        ViewHolder2 holder;
        if(convertView == null) {
            // Inflated without a parent, so the root's XML layout params are dropped; the next
            // statement sets full width (-1) and a fixed 56dp height.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_sns_connect, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1,
                    DensityUtil.dpToPx(56.0F)));

            // The holder caches the child views and is stored as the tag, so recycled rows skip
            // the findViewById lookups.
            holder = new ViewHolder2();
            holder.layoutAccountInfo = (ViewGroup)convertView.findViewById(R.id.layout_account_info);
            holder.layoutPrivate = (ViewGroup)convertView.findViewById(R.id.layout_private);
            holder.imgSnsLogo = (BaseImageView)convertView.findViewById(R.id.img_sns_logo);
            holder.imgSetting = (BaseImageView)convertView.findViewById(R.id.img_setting);
            holder.txtSns = (TextView)convertView.findViewById(R.id.txt_sns);
            holder.txtAccountId = (TextView)convertView.findViewById(R.id.txt_account_id);
            holder.freeGoldDis=(TextView)convertView.findViewById(R.id.free_gold_dis);

            holder.txtConnect = (TextView)convertView.findViewById(R.id.txt_connect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // "1" means connected. A null bindStatus or isPublic throws, because equals is
        // called on the field.
        if(account.bindStatus.equals("1")) {
            //连接状态
            holder.imgSnsLogo.setImageResource(getIconRes(account, true));
            // Phone rows show a localized label; all other rows show the raw snsName.
            holder.txtSns.setText(
                    !TextUtils.isEmpty(account.snsName) && SocialConst.SnsName.Phone.name.equalsIgnoreCase(account.snsName)
                            ? ResourceProvider.getInstance().getString(R.string.sns_connect_phone) : account.snsName);

            holder.layoutAccountInfo.setVisibility(View.VISIBLE);
            holder.txtAccountId.setText(account.accountId);
            holder.txtConnect.setVisibility(View.GONE);

            // An isPublic of "2" shows the private marker; any other value hides it, which also
            // clears a state left by a recycled row.
            if(account.isPublic.equals("2")){

                holder.layoutPrivate.setVisibility(View.VISIBLE);
            }else {
                holder.layoutPrivate.setVisibility(View.GONE);
            }


            // The settings icon is hidden only for the Phone row when the current account's
            // loginType code is 104.
            if(AccountManager2.INSTANCE.getCurrentAccount().loginType.code==104&&account.snsName.equalsIgnoreCase(SocialConst.SnsName.Phone.name)){
                holder.imgSetting.setVisibility(View.GONE);
            }else{
                holder.imgSetting.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, because a recycled view would otherwise keep
                // the account and position of an earlier row.
                holder.imgSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createConnector(SnsConnectAdapter.this,account);
                        // Fetched again by position; this is the same item as account unless the
                        // list changed after the row was bound.
                        SnsAccountBO bo = (SnsAccountBO)accounts.get(position);
                        new SnsSettingDialog(activity, bo, connector, SnsConnectAdapter.this.config, false);
                    }
                });

            }
            // Opens the account's homepage titled with snsName; a null or empty URL makes the tap
            // do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String websiteUrl=accounts.get(position).homepageUrl;
                    if(!TextUtils.isEmpty(websiteUrl)) {
                            ActivityAct.launchWithTitleText(activity, websiteUrl, accounts.get(position).snsName);
                    }
                }
            });
            // Reset here because a recycled row may still show the hint from its unconnected
            // state.
            holder.freeGoldDis.setVisibility(View.GONE);
        } else{
            // Facebook, Phone and Email rows keep the info area showing the unbound text with the
            // private marker hidden; every other service hides the whole area.
            if(!account.snsName.equalsIgnoreCase(SocialConst.SnsName.Facebook.name)&&!account.snsName.equalsIgnoreCase(SocialConst.SnsName.Phone.name)&&!account.snsName.equalsIgnoreCase(SocialConst.SnsName.Email.name)){
                holder.layoutAccountInfo.setVisibility(View.GONE);
            }else{
                holder.layoutAccountInfo.setVisibility(View.VISIBLE);
                androidx.constraintlayout.core.widgets.analyzer.a_2.z(R.string.account_private_UnBind,holder.txtAccountId);
                holder.layoutPrivate.setVisibility(View.GONE);
            }
            //未连接状态
            holder.imgSnsLogo.setImageResource(getIconRes(account, false));
            holder.txtSns.setText(account.snsName);
            // For Phone, the hint text is set in every case but made visible only when bindStatus
            // is "3".
            if(account.snsName.equalsIgnoreCase(SocialConst.SnsName.Phone.name)){
                if (account.bindStatus.equals("3")) {

                    holder.freeGoldDis.setVisibility(View.VISIBLE);
                }
                androidx.constraintlayout.core.widgets.analyzer.a_2.z(R.string.reconnect_hint, holder.freeGoldDis);
            }
            // Services other than Email and Phone always hide the hint, e.g. Twitter gets GONE
            // while Email is left as it was.
            if(!account.snsName.equalsIgnoreCase(SocialConst.SnsName.Email.name)&&!account.snsName.equalsIgnoreCase(SocialConst.SnsName.Phone.name)){
                holder.freeGoldDis.setVisibility(View.GONE);
            }
            holder.txtConnect.setVisibility(View.VISIBLE);
            holder.imgSetting.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time is stored before the check, so dropped taps also restart the
                    // window: taps at 0, 300 and 600 ms after a first tap at T run only the one at
                    // T, as each gap is 300 ms.
                    long currentTime = System.currentTimeMillis();
                    long lastTime = lastClickTime;
                    lastClickTime = currentTime;
                    if (currentTime - lastTime < 500) {
                        return;
                    }
                    //未连接 走绑定流程
                    createConnector(SnsConnectAdapter.this,account);
                    // connector stays null only when no branch in createConnector has ever
                    // matched.
                    if(connector!=null){
                        // onBindStart begins the flow; the type code passed next is 1 to 5 by
                        // connector class, with 3 as the second argument each time, and Email
                        // records nothing.
                        connector.onBindStart();
                        if(connector instanceof TwitterLoginHelper){
                            SocialBinder.buildBindValues(1, 3);
                        }else if(connector instanceof GoogleLoginHelper){
                            SocialBinder.buildBindValues(2, 3);
                        }else if(connector instanceof InstagramLoginHelper){
                            SocialBinder.buildBindValues(3, 3);
                        }else if(connector instanceof ActivityLoginTask){
                            SocialBinder.buildBindValues(4, 3);
                        }else if(connector instanceof PhoneBindingAction){
                            SocialBinder.buildBindValues(5, 3);
                        }else if(connector instanceof EmailBindAction){
                            // 邮箱绑定不做统计
                        }
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Matches names exactly and case-sensitively, unlike createConnector; any unknown name falls
     * back to the connected Instagram icon.
     */
    public final int getIconRes(SnsAccountBO sns, boolean conn) {
        if (TextUtils.equals(sns.snsName, SocialConst.SnsName.Instagram.name)) {
            return conn ? R.drawable.ic_sns_instagram_connected : R.drawable.ic_sns_instagram_disconnected;
        } else if (TextUtils.equals(sns.snsName, SocialConst.SnsName.Twitter.name)) {
            return conn ? R.drawable.share_twitter_press : R.drawable.ic_sns_twitter_disconnected;
        } else if (TextUtils.equals(sns.snsName, SocialConst.SnsName.YouTube.name)) {
            return conn ? R.drawable.ic_sns_youtube : R.drawable.ic_sns_youtube_disconnected;
        }else if (TextUtils.equals(sns.snsName, SocialConst.SnsName.Facebook.name)) {
            return conn ? R.drawable.ic_sns_fb_connected : R.drawable.ic_sns_fb_disconnected;
        }else if (TextUtils.equals(sns.snsName, SocialConst.SnsName.Email.name)) {
            return conn ? R.drawable.ic_email_connected : R.drawable.ic_email_unconnected;
        }else if(TextUtils.equals(sns.snsName,SocialConst.SnsName.Phone.name)){
            return conn ? R.drawable.ic_phone_connected : R.drawable.ic_phone_disconnected;
        }
        return R.drawable.ic_sns_instagram_connected;
    }

    /**
     * Child views of one row, filled once per inflated view and reused through the view's tag.
     */
    public static class ViewHolder2 {

        public ViewGroup layoutAccountInfo;
        public ViewGroup layoutPrivate;
        public BaseImageView imgSnsLogo;
        public TextView txtSns;
        public TextView txtAccountId;
        public TextView txtConnect;
        public BaseImageView imgSetting;
        public TextView freeGoldDis;
    }
}
