/*
 * Adapts a list of VCallUser objects into rows for the host's call list. getView inflates or
 * reuses a row and keeps its child views in a ViewHolder2 stored as the row's tag. It fills
 * avatar, level, name and an action button, and puts the row position in the button's tag. A
 * button tap goes to onClick, which reads that position back and treats the listener as a
 * HostVCallListDialog. It then hides the soft input and sends message 2 with the user to the hint
 * manager's handler.
 */
package com.torrovex.video.chat.vcall.host;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.callback.DensityUtil;
import app.letter.listener2.LetterViewUtils;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.List;

public class VCallListAdapter extends BaseAdapter implements View.OnClickListener {
   /**
    * onClick casts this to HostVCallListDialog, so any other ListCallback implementation fails on
    * the first button tap; ListCallback itself declares nothing.
    */
   public ListCallback listener;
   public Context context;
   /**
    * Only read by the adapter; getCount and getItem tolerate a null list by reporting no rows.
    */
   public List<VCallUser> userList = new ArrayList();

   public VCallListAdapter(Context context, ListCallback listener) {
      this.listener = listener;
      this.context = context;
   }

   public int getCount() {
      return this.userList == null ? 0 : this.userList.size();
   }

   public Object getItem(int position) {
      // List.get throws for a position outside the list.
      return this.userList == null ? null : this.userList.get(position);
   }

   public long getItemId(int position) {
      // The position doubles as the id, so ids shift whenever the list changes.
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      VCallUser user = (VCallUser)this.getItem(position);
      if(user != null && this.userList != null) {
         VCallListAdapter.ViewHolder2 holder;
         // Rows whose tag is not a ViewHolder2 are inflated afresh rather than reused.
         if(convertView != null && convertView.getTag() instanceof VCallListAdapter.ViewHolder2) {
            holder = (VCallListAdapter.ViewHolder2)convertView.getTag();
         } else {
            holder = new VCallListAdapter.ViewHolder2();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_vcall_hostlist, null);
            holder.head = (LMCommonImageView)convertView.findViewById(R.id.nomal_user_head);
            holder.nameView = (TextView)convertView.findViewById(R.id.user_name);
            // Caps the name's width at the screen width less 170dp, leaving room for the other
            // views on the row.
            holder.nameView.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(170.0F));
            holder.levelBg = (BaseImageView)convertView.findViewById(R.id.user_level_bg);
            holder.levelNumber = (TextView)convertView.findViewById(R.id.user_level_number);
            holder.linerLayout = convertView.findViewById(R.id.vacll_liner);
            holder.roleText = (TextView)convertView.findViewById(R.id.text_role);
            holder.specialHead = (LowMemImageView)convertView.findViewById(R.id.special_user_head);
            holder.headType = (LowMemImageView)convertView.findViewById(R.id.user_head_type);
            holder.actionButton = (TextView)convertView.findViewById(R.id.pre_tv);
            // The click listener is attached once at inflation; reused rows keep it and only their
            // position tag changes per bind.
            holder.actionButton.setOnClickListener(this);
            convertView.setTag(holder);
         }

         if(holder != null) {
            // The tag is set to user.face just before it is compared, so the match holds for any
            // non-null face and the branch really depends on whether the URL is empty.
            holder.head.setTag(user.face);
            holder.levelNumber.setText("");
            // level must be a numeric string; a null or non-numeric level throws
            // NumberFormatException.
            UserUtils.setLevelImage(holder.levelBg, Integer.parseInt(user.level));
            if(user.face.equalsIgnoreCase((String)holder.head.getTag())) {
               // An empty URL shows the default icon; otherwise the image loads with default_icon
               // as its placeholder.
               if(!ParamEncoder.isEmpty((String)holder.head.getTag())) {
                  LMCommonImageView headView = holder.head;
                  headView.displayImage((String)headView.getTag(), R.drawable.default_icon, null);
               } else {
                  holder.head.setImageResource(R.drawable.default_icon);
               }
            } else {
               holder.head.setImageResource(R.drawable.default_icon);
            }

            // The verified badge is set only when verifyType is non-empty, and that value must
            // parse as an int.
            if(!ParamEncoder.isEmpty(user.verifyType)) {
               holder.head.setVirefiedType(Integer.parseInt(user.verifyType));
            }

            // Type 1 users that have a searchName show that styled text. All others show the
            // nickname, written in through LetterViewUtils with an empty suffix.
            if(user.type == 1 && user.searchName != null) {
               holder.nameView.setText(user.searchName);
            } else {
               LetterViewUtils.appendPairAndSetText(new StringBuilder(), user.nickname, "", holder.nameView);
            }

            // onClick reads this position back to find the user.
            holder.actionButton.setTag(Integer.valueOf(position));
            // Special users get the accept label, the two extra head views and their own button
            // background. Others get the invite label with those views hidden.
            if(user.isSpecial) {
               holder.actionButton.setText(R.string.btn_accept);
               holder.specialHead.setVisibility(View.VISIBLE);
               holder.headType.setVisibility(View.VISIBLE);
               holder.actionButton.setBackgroundResource(R.drawable.bg_unfollow_guide_new);
            } else {
               holder.actionButton.setText(R.string.vcall_list_button_inv);
               holder.specialHead.setVisibility(View.GONE);
               holder.headType.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty("") is true, so roleText is always hidden.
            if(TextUtils.isEmpty("")) {
               holder.roleText.setVisibility(View.GONE);
            } else {
               holder.roleText.setVisibility(View.VISIBLE);
               holder.roleText.setText("");
            }
         }

         return convertView;
      } else {
         // Returned for a position that holds no user.
         return null;
      }
   }

   public void onClick(View view) {
      int position = ((Integer)view.getTag()).intValue();
      if(position >= 0) {
         // Ignores a tap from a row bound before the list shrank.
         if(position >= this.userList.size()) {
            return;
         }

         VCallListAdapter.ListCallback callback = this.listener;
         VCallUser user = (VCallUser)this.userList.get(position);
         HostVCallListDialog dialog = (HostVCallListDialog)callback;
         dialog.hideSoftInput();
         if(user != null) {
            HostVCallHintManage hintManage = dialog.hintManager;
            if(hintManage != null) {
               Handler handler = hintManage.uiHandler;
               // Message what 2 carries the tapped user as its obj; the hint manager's handler
               // decides what that means.
               Message message = handler.obtainMessage(2, user);
               handler.sendMessage(message);
            }
         }
      }

   }

   public interface ListCallback {
   }

   /**
    * Cached child views of one row. levelNumber is cleared on each bind. linerLayout is looked up
    * but not used while binding.
    */
   public static class ViewHolder2 {
      public LowMemImageView headType;
      public LowMemImageView specialHead;
      public LMCommonImageView head;
      public TextView nameView;
      public BaseImageView levelBg;
      public TextView actionButton;
      public TextView levelNumber;
      public View linerLayout;
      public TextView roleText;

      public ViewHolder2() {
      }
   }
}
