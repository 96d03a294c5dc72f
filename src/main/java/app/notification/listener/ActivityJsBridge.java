/*
 * Answers JavaScript bridge calls from the web page shown in an ActivityAct, turning each call
 * into navigation, payment, sharing, title or EventBus work against that activity. Many UI
 * callbacks wrap their work in a Runnable passed to MainHandler.post2, while others act directly
 * in the calling thread. State is shared through public fields on the activity: shareContent and
 * shareButton for sharing, pendingData and groupRechargeDialog for group recharge,
 * giftRechargeDialog for native payment, and url, which getToken2 returns. openNft2, onPageReady,
 * closePage2 and openLegionTask2 each end by finishing the activity.
 */
package app.notification.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.recharge.group.GroupRechargeManager;
import app.jsbridge.AppNavigator;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.context.AppState;
import app.conversation2.GroupRef;
import de.greenrobot.event.EventBus;
import app.livegift.Base64Util;
import app.logging.MainHandler;
import app.nft.NftResources;
import app.pay.CommonUtils2;
import app.pay.core.BasePayHelper;
import app.recharge2.BaseRechargePayManager;
import app.recharge2.FirstRechargePayManager;
import app.util4.ConfigHelper;
import com.app.live.activity.dialog.ShowOtherAppDialog;
import com.app.notification.ActivityAct;
import com.app.notification.PlaceActionTask;
import com.app.user.BaseAnchorAct;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.money.util.Base64DecoderException;
import com.torrovex.video.chat.joingrouprecharge.GroupRechargeShareActivity;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJsBridge extends H5JsBridge.JsCallback {
   /**
    * The hosting page; most callbacks read or change its fields or finish it.
    */
   public final ActivityAct activity;

   public ActivityJsBridge(ActivityAct activity) {
      this.activity = activity;
   }

   /**
    * An empty or null userId returns without posting anything; otherwise the profile opens on top
    * of this activity inside a Runnable given to MainHandler.post2.
    */
   @Override
   public void openBoZhuPage2(final String userId) {
      if (!TextUtils.isEmpty(userId)) {
         MainHandler.post2(new Runnable() {
            @Override
            public void run() {
               AppNavigator navigator = SharedHolder.getInstance().store;
               // Throws if the shared store is not an AppNavigator, which stops the page from
               // opening.
               Objects.requireNonNull((AppNavigator) navigator);
               BaseAnchorAct.openBoZhuPage(activity, userId, null, 0, true);
            }
         });
      }
   }

   /**
    * Starts a first-recharge payment with recharge type 501 on an activity taken from
    * AppState.activityStack. Any exception in that step is caught and written to KewlLiveLogger,
    * so a failure never reaches the JavaScript caller.
    */
   @Override
   public void openGiftRecord(String value) {
      // The value is only parsed; a malformed number is ignored.
      try {
         Integer.parseInt(value);
      } catch (Exception ignored) {
      }

      try {
         List activities = AppState.activityStack;
         // An empty or null stack leaves no page to host the pay flow, so nothing happens.
         if (activities != null && activities.size() > 0) {
            BaseRechargePayManager payManager;
            // Skip this page when it is on top so the pay flow runs on the page below it.
            if (activities.size() > 1 && activities.get(activities.size() - 1) instanceof ActivityAct) {
               // Example: a stack of [Main, ActivityAct] picks Main at index size - 2 = 0; a stack
               // holding only [ActivityAct] fails the size check and uses ActivityAct itself. A
               // non-Activity entry throws ClassCastException, which the catch below logs.
               payManager = new FirstRechargePayManager((Activity)activities.get(activities.size() - 2), 501, "h5首充");
            } else {
               payManager = new FirstRechargePayManager((Activity)activities.get(activities.size() - 1), 501, "h5首充");
            }

            payManager.rechargeType = 501;
            payManager.startPay(null, null);
         }
      } catch (Exception e) {
         StringBuilder message = CommonUtils2.newBuilderWith("js method exception: openFirstRechargeCommodity, message : ");
         message.append(e.toString());
         KewlLiveLogger.log(message.toString());
      }

   }

   /**
    * Passes legionId back to the starter of this activity as RESULT_OK (-1) with the id under
    * bundle_legion_id; setResult has to run before finish for the result to be delivered.
    */
   @Override
   public void openLegionTask2(final String legionId) {
      MainHandler.post2(new Runnable() {
         @Override
         public void run() {
            Intent intent = new Intent();
            intent.putExtra("bundle_legion_id", legionId);
            activity.setResult(-1, intent);
            activity.finish();
         }
      });
   }

   /**
    * Both arguments are ignored: an NftResources.Placeholder event goes to the default EventBus
    * and the page finishes, all in the calling thread.
    */
   @Override
   public void openNft2(String id, String data) {
      EventBus.getDefault().post(new NftResources.Placeholder());
      this.activity.finish();
   }

   /**
    * Hands shareData to ActivityAct.handleShare with this activity, inside a Runnable passed to
    * MainHandler.post2.
    */
   @Override
   public void openShareMenu2(String shareData) {
      MainHandler.post2(new Runnable() {
         @Override
         public void run() {
            ActivityAct.handleShare(activity, shareData);
         }
      });
   }

   /**
    * Wraps data in a PlaceActionTask with the int argument 1, where startNativePaymentAction2
    * passes 0 with a product id.
    */
   @Override
   public void postDataToNative2(String data) {
      MainHandler.post2(new PlaceActionTask(this, data, 1));
   }

   /**
    * Starts GroupRechargeShareActivity from this activity; the web page itself is not reloaded
    * here.
    */
   @Override
   public void refreshPage() {
      GroupRechargeShareActivity.start(this.activity);
   }

   /**
    * Nothing happens while hideTitleBar is set. Example: {"isShowShare":true} is stored and the
    * button is scheduled; {"isShowShare":false} or a missing key is stored but shows nothing;
    * non-JSON text is stored and its parse error swallowed by the catch.
    */
   @Override
   public void showShareMenu2(String shareInfo) {
      if (!this.activity.hideTitleBar) {
         try {
            if (TextUtils.isEmpty(shareInfo)) {
               return;
            }

            // Stored before parsing, so even text that fails as JSON becomes shareContent.
            this.activity.shareContent = shareInfo;
            if (!(new JSONObject(shareInfo)).optBoolean("isShowShare")) {
               return;
            }

            MainHandler.postDelayed2(new Runnable() {
               @Override
               public void run() {
                  ImageView shareButton = activity.shareButton;
                  // The button may be null, so it is checked when the delayed Runnable runs, 300
                  // ms later.
                  if (shareButton != null) {
                     shareButton.setVisibility(View.VISIBLE);
                  }

               }
            }, 300L);
         } catch (Exception ignored) {
            return;
         }
      }

   }

   /**
    * Starts the group recharge purchase of skuId for groupId through the group recharge dialog's
    * pay helper, reporting gold through ConfigHelper before and after.
    */
   @Override
   public void showToast(String skuId, String groupId) {
      // This first report is sent only when groupId is non-empty; the purchase block below runs
      // either way.
      if (!TextUtils.isEmpty(groupId)) {
         int state = GroupRechargeManager.DEFAULT_STATE;
         Commodity commodity = GroupRechargeManager.getInstance().findCommodity(skuId);
         String gold;
         // Gold falls back to "0" when the sku is unknown or its mGold is empty.
         if (commodity != null && !TextUtils.isEmpty(commodity.mGold)) {
            gold = commodity.mGold;
         } else {
            gold = "0";
         }

         int source = this.activity.source;
         // Source 15 or 16 reports with second argument 3; any other source, e.g. 7, reports with
         // 2.
         if (source != 15 && source != 16) {
            ConfigHelper.reportGroupRecharge(2, 2, gold, groupId);
         } else {
            ConfigHelper.reportGroupRecharge(2, 3, gold, groupId);
         }
      }

      try {
         // pendingData keeps groupId on the activity even if the purchase below throws.
         this.activity.pendingData = groupId;
         int state = GroupRechargeManager.DEFAULT_STATE;
         Commodity commodity = GroupRechargeManager.getInstance().findCommodity(skuId);
         JSONObject info = new JSONObject();
         // The object returned by findCommodity is itself modified: its mInfo gets a groupId key,
         // with a new JSON object created only when mInfo is missing.
         if (commodity != null) {
            if (commodity.mInfo == null) {
               commodity.mInfo = info;
            }

            commodity.mInfo.put("groupId", groupId);
         } else {
            // An unknown sku gets a fresh Commodity with empty money fields and gold "0", carrying
            // only the sku id and group id.
            commodity = new Commodity();
            commodity.mSkuId = skuId;
            if (commodity.mInfo == null) {
               commodity.mInfo = info;
            }

            commodity.mInfo.put("groupId", groupId);
            commodity.mMoney = "";
            commodity.mGold = "0";
            commodity.mMoneyDesc = "";
         }

         // groupRechargeDialog is not checked for null; a null dialog throws into the catch, which
         // logs and skips reportGold.
         BasePayHelper payHelper = this.activity.groupRechargeDialog.payManager;
         if (payHelper != null) {
            payHelper.consumeCommodity(commodity);
         }

         // Reported after the purchase step even when payHelper is null and nothing was consumed.
         ConfigHelper.reportGold(commodity.mGold, 4, 3);
      } catch (Exception e) {
         StringBuilder message = CommonUtils2.newBuilderWith("js method exception: openGroupRechargeCommodity, message : ");
         message.append(e.toString());
         KewlLiveLogger.log(message.toString());
      }

   }

   /**
    * Reads product_id from the params JSON and hands it to a PlaceActionTask with int 0. Nothing
    * happens when the activity has no giftRechargeDialog, when params is not valid JSON, or when
    * product_id is missing or empty; e.g. {"product_id":"p1"} posts a task with "p1".
    */
   @Override
   public void startNativePaymentAction2(String params) {
      if (this.activity.giftRechargeDialog == null) {
         return;
      }

      String productId;
      try {
         productId = (new JSONObject(params)).optString("product_id");
      } catch (JSONException e) {
         e.printStackTrace();
         productId = "";
      }

      if (TextUtils.isEmpty(productId)) {
         return;
      }

      MainHandler.post2(new PlaceActionTask(this, productId, 0));
   }

   /**
    * Sets the title text to the Base64-decoded encodedTitle. Empty input posts nothing; a decode
    * failure is printed and leaves the title unchanged.
    */
   @Override
   public void changeTitle2(final String encodedTitle) {
      if (!TextUtils.isEmpty(encodedTitle)) {
         MainHandler.post2(new Runnable() {
            @Override
            public void run() {
               try {
                  String title = new String(Base64Util.decode(encodedTitle));
                  activity.titleText.setText(title);
               } catch (Base64DecoderException e) {
                  e.printStackTrace();
               }

            }
         });
      }
   }

   /**
    * Finishes the activity inside a Runnable given to MainHandler.post2.
    */
   @Override
   public void closePage2(String data) {
      MainHandler.post2(new Runnable() {
         @Override
         public void run() {
            activity.finish();
         }
      });
   }

   /**
    * Answers the page's token request with the activity's url field.
    */
   @Override
   public String getToken2() {
      return this.activity.url;
   }

   /**
    * Posts a ShowOtherAppEvent on the default EventBus and then finishes this activity at once,
    * without MainHandler.
    */
   @Override
   public void onPageReady() {
      EventBus.getDefault().post(new ShowOtherAppDialog.ShowOtherAppEvent());
      this.activity.finish();
   }

   /**
    * Posts a GroupRef for groupId with int 1; onFamilyActStart2 posts the same with 0, so
    * subscribers tell end from start by that value.
    */
   @Override
   public void onFamilyActEnd2(String groupId) {
      EventBus.getDefault().post(new GroupRef(groupId, 1));
   }

   /**
    * Start counterpart of onFamilyActEnd2, posting int 0.
    */
   @Override
   public void onFamilyActStart2(String groupId) {
      EventBus.getDefault().post(new GroupRef(groupId, 0));
   }
}
