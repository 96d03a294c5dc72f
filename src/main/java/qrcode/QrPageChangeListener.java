package qrcode;

import androidx.viewpager.widget.ViewPager;

import com.app.user.lib_zxing.activity.QRCodeActivity;

/**
 * Reports each page of the QR screen (1 my code, 2 scan) as it is shown.
 */
public class QrPageChangeListener implements ViewPager.OnPageChangeListener {
    public final QRCodeActivity activity;

    public QrPageChangeListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        QRCodeActivity.reportPageView(activity, position + 1, 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
