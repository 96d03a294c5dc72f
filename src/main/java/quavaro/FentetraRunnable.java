/*
 * Runnable that moves a LuckyFentetraView on by one step, either rotating to the next sector or
 * ending the fentetra.
 */
package quavaro;

import com.app.game.luckyturnplate.view.LuckyFentetraView;

 /**
  * action 0 advances to the next sector, and any other value ends the fentetra.
  */
 public final class FentetraRunnable implements Runnable
    {
     public final int action;
     public final LuckyFentetraView view;

     public FentetraRunnable(LuckyFentetraView view, int action) {
         this.action=action;
         this.view=view;

}

        @Override
        public final void run() {
            switch (this.action){
                case 0:{
                    // The pre-increment updates view.currentIndex before rotateToSector reads it,
                    // so index 2 rotates to 3. The flag is true only when there is more than one
                    // sector angle.
                    view.rotateToSector(++view.currentIndex, view.sectorAngles.length > 1);
                    return;
                }
                default:{
                    view.endFentetra();
                }
            }


        }
    }
