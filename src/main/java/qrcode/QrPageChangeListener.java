package qrcode;

import androidx.viewpager.widget.ViewPager;

import com.app.user.lib_zxing.activity.QRCodeActivity;

/**
 * The QR code page's pager (0 my code, 1 the scanner): keeps which page is shown; each page starts
 * and stops its own work.
 */
public class QrPageChangeListener implements ViewPager.OnPageChangeListener {

    public final QRCodeActivity activity;
    public int currentPage;

    public QrPageChangeListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
