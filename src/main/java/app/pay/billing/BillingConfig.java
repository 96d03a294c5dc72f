package app.pay.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import callback.ActivityHook;
import callback.OrderHook;

import purchase.OrderCreator;
import purchase.OrderVerifier;

import java.util.List;

public interface BillingConfig {

  /**
   * Holds the settings for BillingManager; the context is required, and a null skuIds becomes an
   * empty list.
   */
  class Builder {
    public Context context;
    public List<String> skuIds;
    public ActivityHook activityHook;
    public OrderHook orderHook;
    public Builder(@NonNull Context c) {
      this.context = c;
    }
  }


  /**
   * The NFT page's billing settings (NFTActivity.initBilling): the product ids it sells and its
   * order creator and verifier, kept beside the common settings it hands BillingManager.
   */
  class ConfigBuilder extends Builder {
    public List<String> skuList;
    public OrderCreator orderCreator;
    public OrderVerifier orderVerifier;

    public ConfigBuilder(@NonNull Context c) {
      super(c);
    }
  }
}
