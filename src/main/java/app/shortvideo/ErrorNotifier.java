/*
 * Posted runnable that tells the generation callback, if any, that encoding failed, through
 * onFinished(false).
 */
package app.shortvideo;

public class ErrorNotifier implements Runnable {
   public final GenerateListener listener;

   public ErrorNotifier(GenerateListener listener) {
      this.listener = listener;
   }

   public void run() {
      if (listener.callback != null) {
         listener.callback.onFinished(false);
      }

   }
}
