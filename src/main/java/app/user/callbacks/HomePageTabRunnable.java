/*
 * Posted as a runnable, it moves HomePageFra's tab indicator onto the fragment's currentIndex tab.
 */
package app.user.callbacks;

import com.app.user.HomePageFra;

public class HomePageTabRunnable implements Runnable {
   public final HomePageFra fragment;

   public HomePageTabRunnable(HomePageFra fragment) {
      this.fragment = fragment;
   }

   public void run() {
      HomePageFra fra = this.fragment;
      fra.tabLayout.setCurrentIndicatorTab(fra.currentIndex);
   }
}
