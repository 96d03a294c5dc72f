/*
 * Posted runnable that hands the finished client's edited video info to onSuccess, then always
 * drops the generator's client reference.
 */
package app.shortvideo;

public class SuccessNotifier implements Runnable {
   public final GenerateListener listener;

   public SuccessNotifier(GenerateListener listener) {
      this.listener = listener;
   }

   public void run() {
      if (listener.callback != null && listener.generator.client != null) {
         listener.callback.onSuccess(listener.generator.client.getMediaRecHelper().getEditVideoInfo());
      }

      listener.generator.client = null;
   }
}
