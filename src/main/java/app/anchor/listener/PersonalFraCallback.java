/*
 * Data listener for PersonalFra: on each data change, while the activity is alive, it clears the
 * fragment's dataRequested flag and then refreshes the fragment through the static
 * updateActivityState.
 */
package app.anchor.listener;

import com.app.user.anchorpage.fragment.PersonalFra;

import app.homepage.data.DataListener;

public class PersonalFraCallback implements DataListener {
   public final PersonalFra fragment;

   public PersonalFraCallback(PersonalFra fragment) {
      this.fragment = fragment;
   }

   public void onDataChanged(Object data) {
      if(!this.fragment.isActivityAlive()) {
         return;
      }

      PersonalFra fra = this.fragment;
      fra.dataRequested = false;
      PersonalFra.updateActivityState(fra);
   }

   public void onLoadFinished() {
      this.fragment.isActivityAlive();
   }
}
