/*
 * Shows a QR code for a wallet address and saves the fragment's QR bitmap to the device gallery
 * when the tv_copy view is tapped. onViewCreated picks the wallet: the one set on walletInfo
 * beforehand, or else the current wallet from WalletManager. It then asks QrCodeGenerator to
 * render that wallet's address at 177dp square and passes the result to a CallbackRouter built
 * around this fragment. onClick works only on the qrBitmap field as it stands at tap time, so it
 * relies on that field being filled first.
 */
package com.app.nft.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.ImageSize;
import app.callback.DensityUtil;
import qrcard.QRCardServiceImpl;
import app.qrcard.QrCodeGenerator;
import services.QRCardService;
import services.ServiceHolder;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;
import wallet.WalletInfo;
import wallet.WalletManager;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.listener.QRCardUserFaceLoadLis;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;

import java.io.File;
import java.util.Objects;

public class LMWalletQRCodeFra extends BaseFra implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public BaseImageView qrCodeView;
    public WalletInfo walletInfo;
    public Bitmap qrBitmap;


    @Override
    public void onClick(View v) {
        // The file name base and the DCIM/Camera directory on external storage are combined into
        // one path. That path becomes the gallery entry's title and names the file the media
        // scanner is told about.
        Context context = this.getContext();
        Bitmap bitmap = this.qrBitmap;
        ImageSize imageSize = ImageUtils.cachedScreenSize;
        String baseName = androidx.constraintlayout.core.widgets.analyzer.a_2.m(new StringBuilder(), "");
        StringBuilder dirBuilder = new StringBuilder().append(Environment.getExternalStorageDirectory());
        String dirPath = androidx.constraintlayout.core.widgets.analyzer.a_2.o(dirBuilder.append(File.separator),
                Environment.DIRECTORY_DCIM, File.separator, "Camera", File.separator);
        File file = new File(dirPath, CommonUtils2.concatTwoStrings(baseName, ".jpg"));
        String absolutePath = file.toString();

        // insertImage receives the path as its title argument. The broadcast that follows asks the
        // media scanner to index the same file Uri.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, absolutePath, null);
        Intent localMediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        localMediaScannerIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(localMediaScannerIntent);
        // The success toast is shown with duration argument 1 whenever the path string is
        // non-empty.
        if (!TextUtils.isEmpty(absolutePath)) {
            ToastUtils.showResource(getContext(), R.string.custom_gift_save_success, 1);
            return;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_wallet_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qrCodeView = (BaseImageView) view.findViewById(R.id.iv_qr_code_view);
        TextView copyAddressView = (TextView) view.findViewById(R.id.tv_copy);
        copyAddressView.setOnClickListener(this);
        // A walletInfo set before the view is created takes priority; otherwise the current wallet
        // is used. One of the two must be non-null for the address read below.
        if (walletInfo == null) {
            walletInfo = WalletManager.getInstance().currentWallet;
        }

        QRCardService qrCardService = ServiceHolder.getInstance().qrCardService;
        String address = this.walletInfo.address;
        // 177dp is converted to pixels and used as the QR image's side length.
        int imageSize = DensityUtil.dpToPx(177f);
        QRCardUserFaceLoadLis.QRCardType qrCardType = QRCardUserFaceLoadLis.QRCardType.NORMAL;
        CallbackRouter router = new CallbackRouter(this, 17);
        // The service held by ServiceHolder must be a QRCardServiceImpl: the cast throws
        // otherwise, and requireNonNull throws if it is null.
        Objects.requireNonNull((QRCardServiceImpl) qrCardService);

        QrCodeGenerator.generateQrCode(address, imageSize, router);

    }
}
