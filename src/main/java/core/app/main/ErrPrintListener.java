package core.app.main;

import android.widget.CompoundButton;
import com.app.user.TestSwitchAct;
import com.ralviria.recordlib.service.util.PrintUtil;

/**
 * Debug page: turns error printing on or off at once; nothing is saved.
 */
public class ErrPrintListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public ErrPrintListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrintUtil.setPrintError(isChecked);
    }
}
