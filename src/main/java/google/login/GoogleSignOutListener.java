/*
 * Sign-out completion listener that does nothing: the constructor discards its holder and
 * onComplete ignores the task result.
 */
package google.login;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignOutListener implements OnCompleteListener<Void> {


    public GoogleSignOutListener(GoogleSignInHolder googleSignInHelper) {
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {

    }
}
