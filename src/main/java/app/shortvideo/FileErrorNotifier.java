/*
 * Posted runnable that reports a failed output-file step to the generation callback as
 * onFinished(false).
 */
package app.shortvideo;

public class FileErrorNotifier implements Runnable {
   public final GenerateListener listener;

   public FileErrorNotifier(GenerateListener listener) {
      this.listener = listener;
   }

   public void run() {
      if (listener.callback != null) {
         listener.callback.onFinished(false);
      }

   }
}
