package app.pay.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import callback.ActivityHook;
import callback.OrderHook;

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


}
