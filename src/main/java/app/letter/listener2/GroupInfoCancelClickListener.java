/*
 * Dialog button listener for the group info screen whose click leaves all data and views as they
 * are.
 */
package app.letter.listener2;

import android.content.DialogInterface;

import com.app.letter.view.adapter.GroupInfoAdapter;

public class GroupInfoCancelClickListener implements DialogInterface.OnClickListener {
    public GroupInfoCancelClickListener(GroupInfoAdapter adapterParam) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
