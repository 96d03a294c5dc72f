/*
 * Shows a control dialog for one call participant. It displays avatar, nickname, level, and the
 * camera and microphone icons, with buttons to close the camera, switch camera, quit and mute.
 * showDialog builds an LMDialogItem whose create listener looks up and binds the views from the
 * user and role. onClick passes the chosen action to the NormalManagerListener and then dismisses.
 * The destroy, cancel and dismiss listeners each clear the handler, null the dialog field and call
 * listener.dismiss.
 */
package com.torrovex.video.chat.vcall.host;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class VcallNormalManagerDialog implements View.OnClickListener {
   public Context context;
   public NormalManagerListener listener;
   public VCallUser user;
   public BaseImageView cameraCloseIcon;
   public BaseImageView muteIcon;
   public LMDialogItem dialog;
   public LMCommonImageView userImage;
   public TextView nicknameView;
   public BaseImageView levelView;
   /**
    * Index 0 is the closed icon and 1 the open one; the camera picks by cameraOn ? 1 : 0 and the
    * mic by muted ? 0 : 1.
    */
   public static final int[] micIcons = new int[]{R.drawable.icon_vcall_mirco_close, R.drawable.icon_vcall_mirco_open};
   public static final int[] cameraIcons = new int[]{R.drawable.icon_vcall_camera_close, R.drawable.icon_vcall_camera_open};
   public View closeView;
   public View switchView;
   public View quitView;
   public View muteView;
   public View closeImageView;
   public View bottomLayout;
   /**
    * Role 1 sees only quit. Any other role sees close, switch and quit. Mute stays hidden for
    * every role.
    */
   public int role;
   /**
    * Main-thread handler whose pending callbacks and messages are all removed whenever the dialog
    * closes.
    */
   public Handler handler = new Handler(Looper.getMainLooper());
   public boolean isHostMode = false;

   public VcallNormalManagerDialog(Context context, VCallUser user, boolean isHostMode, int role, NormalManagerListener listener) {
      this.context = context;
      this.listener = listener;
      this.user = user;
      this.isHostMode = isHostMode;
      this.role = role;
   }

   /**
    * Nulls the field after dismissing, so a second call does nothing.
    */
   public void dismissDialog() {
      if(this.dialog != null) {
         this.dialog.dismiss();
         this.dialog = null;
      }

   }

   public void showDialog() {
      // With no context nothing is built, and dialog stays as it was.
      if(this.context != null) {
         LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(this.context);
         builder.id = "VCallManager";
         // -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT layout constants.
         builder.setContentLayoutSized(R.layout.dialog_normal_vcall_control, -1, -2);
         LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
         dialogBuilder.alpha = 0.0F;
         dialogBuilder.createListener = new LMDialogItem.OnDialogCreateListener() {
            public void onCreate(LMDialogItem dialogItem, View view) {
               bottomLayout = view.findViewById(R.id.ll_bottom);
               userImage = (LMCommonImageView)view.findViewById(R.id.img_user);
               userImage.setOnClickListener(VcallNormalManagerDialog.this);
               nicknameView = (TextView)view.findViewById(R.id.txt_nickname);
               nicknameView.setOnClickListener(VcallNormalManagerDialog.this);
               levelView = (BaseImageView)view.findViewById(R.id.img_level);
               closeView = view.findViewById(R.id.layout_close);
               closeView.setOnClickListener(VcallNormalManagerDialog.this);
               switchView = view.findViewById(R.id.layout_switch);
               switchView.setOnClickListener(VcallNormalManagerDialog.this);
               quitView = view.findViewById(R.id.layout_quit);
               quitView.setOnClickListener(VcallNormalManagerDialog.this);
               muteView = view.findViewById(R.id.layout_mute);
               muteView.setOnClickListener(VcallNormalManagerDialog.this);
               closeImageView = view.findViewById(R.id.img_close);
               closeImageView.setOnClickListener(VcallNormalManagerDialog.this);
               muteIcon = (BaseImageView)view.findViewById(R.id.img_mute);
               cameraCloseIcon = (BaseImageView)view.findViewById(R.id.img_camera_close);
               // Views are filled from the user once, at creation. level must parse as an integer,
               // or Integer.valueOf throws.
               userImage.displayImage(user.face, R.drawable.default_icon, null);
               userImage.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
               nicknameView.setText(user.nickname);
               UserUtils.setLevelImage(levelView, Integer.valueOf(user.level));
               cameraCloseIcon.setImageResource(cameraIcons[user.cameraOn?1:0]);
               muteIcon.setImageResource(micIcons[user.muted?0:1]);
               if(role == 1) {
                  closeView.setVisibility(View.GONE);
                  switchView.setVisibility(View.GONE);
                  quitView.setVisibility(View.VISIBLE);
                  muteView.setVisibility(View.GONE);
               } else {
                  closeView.setVisibility(View.VISIBLE);
                  switchView.setVisibility(View.VISIBLE);
                  quitView.setVisibility(View.VISIBLE);
                  muteView.setVisibility(View.GONE);
               }
               // Host mode also hides close and switch, whatever the role; for role 1 they are
               // already hidden.
               if(isHostMode) {
                  closeView.setVisibility(View.GONE);
                  switchView.setVisibility(View.GONE);
               }

            }
         };
         dialogBuilder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            public void onDestroy2(LMDialogItem dialogItem) {
               // A null token removes every pending callback and message on this handler.
               handler.removeCallbacksAndMessages((Object)null);
               dialog = null;
               if(listener != null) {
                  listener.dismiss();
               }

            }
         };
         dialogBuilder.cancelListener = new LMDialogItem.OnDialogCancelListener() {
            public void onCancel(LMDialogItem dialogItem) {
               handler.removeCallbacksAndMessages((Object)null);
               dialog = null;
               if(listener != null) {
                  listener.dismiss();
               }

            }
         };
         dialogBuilder.dismissListener = new LMDialogItem.OnDialogDismissListener() {
            public void onDismiss(LMDialogItem dialogItem) {
               handler.removeCallbacksAndMessages((Object)null);
               dialog = null;
               if(listener != null) {
                  listener.dismiss();
               }

            }
         };
         // The field is assigned before show, so the close listeners and onClick can see and clear
         // it.
         this.dialog = dialogBuilder.build();
         this.dialog.show();
      }

   }

   public void onClick(View view) {
      int id = view.getId();
      if(id == R.id.layout_close) {
         if(this.listener != null) {
            // Passes the opposite of cameraOn: a user whose camera is on produces onClose(true).
            this.listener.onClose(!this.user.cameraOn);
         }

         if(this.dialog != null && this.dialog.isShow()) {
            this.dialog.dismiss();
         }
      } else if(id == R.id.layout_switch) {
         if(this.listener != null) {
            this.listener.switchCamera();
         }

         if(this.dialog != null && this.dialog.isShow()) {
            this.dialog.dismiss();
         }
      } else if(id == R.id.layout_quit) {
         if(this.listener != null) {
            // Quit passes this dialog's user to the listener.
            this.listener.onQuit(this.user);
         }

         if(this.dialog != null && this.dialog.isShow()) {
            this.dialog.dismiss();
         }
      } else if(id == R.id.layout_mute) {
         if(this.listener != null) {
            // Requests the opposite of the current mute state; user.muted itself is left unchanged
            // here.
            this.listener.onMuteChanged(this.user.uid, !this.user.muted);
         }

         if(this.dialog != null && this.dialog.isShow()) {
            this.dialog.dismiss();
         }
      } else if(id != R.id.txt_nickname && id != R.id.img_user && id == R.id.img_close && this.dialog != null && this.dialog.isShow()) {
         this.dialog.dismiss();
      }

   }

   public interface NormalManagerListener {
      void onClose(boolean closeCamera);

      void switchCamera();

      void onQuit(VCallUser user);

      void onMuteChanged(String uid, boolean mute);

      void dismiss();
   }
}
