/*
 * Checks server certificates by accepting a chain when one of its certificates is signed by a
 * certificate bundled as a raw resource and links back to the leaf. Otherwise it hands the
 * decision to a wrapped trust manager. The bundled set is loaded once in the constructor. Client
 * checks and accepted issuers go straight to the delegate.
 */
package net.valdelia;

import com.example.network.R;

import app.context.AppState;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

public class SslTrustManager implements X509TrustManager {

    /**
     * Raw resource ids, read in this order at construction; each is expected to hold one X.509
     * certificate.
     */
    public static final int[] bundledCertResIds = {
            R.raw.pangbingxin,
            R.raw.langxianzhi,
            R.raw.lizheng,
            R.raw.liuxiaomei,
            R.raw.wanglimin,
            R.raw.zhaoshan,
            R.raw.liuxiaomeng,
            R.raw.zxk,
            R.raw.zxuekun,
            R.raw.zhangxuekun,
            R.raw.zhangxuekunnew,
            R.raw.jinsonghao,
            R.raw.liupengda,
            R.raw.liupengda2,
            R.raw.shangfeifei,
            R.raw.yangjinpeng,
            R.raw.changyiming,
            R.raw.yansichao,
            R.raw.xupeng,
            R.raw.liurong,
            R.raw.zhangjian,
            R.raw.wangyinfan,
            R.raw.fansong,
            R.raw.zyb,
            R.raw.charles_zs
    };

    /**
     * Filled only by the constructor; resources that fail to parse are left out, so this list can
     * be shorter than the id list, or empty.
     */
    public List<X509Certificate> trustedCerts = new ArrayList<>();
    public X509TrustManager delegate;
    public CertificateFactory certFactory;

    public SslTrustManager(X509TrustManager delegate) {
        this.delegate = delegate;

        // If no X.509 factory is available, the factory stays null, no bundled certificates load,
        // and only the delegate path remains.
        try {
            certFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        if (certFactory != null) {
            for (int i = 0; i < bundledCertResIds.length; i++) {
                try {
                    int certResId = bundledCertResIds[i];
                    // Reads through AppState.application, so that must be set before this
                    // constructor runs.
                    X509Certificate cert = (X509Certificate) certFactory.generateCertificate(AppState.application.getResources().openRawResource(certResId));
                    trustedCerts.add(cert);
                } catch (CertificateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Null or empty chains raise IllegalArgumentException rather than CertificateException.
        if (chain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }
        if (chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }
        // Any certificate outside its validity period rejects the whole chain before any signature
        // is checked, and the delegate is then never reached.
        for (X509Certificate cert : chain) {
            try {
                cert.checkValidity();
            } catch (Exception e) {
                throw new IllegalArgumentException("checkValidity: X509Certificate is Validity ");
            }
        }
        // For each position i, the chain is accepted if chain[i] verifies against any bundled
        // public key and isLinkedToLeaf confirms the links below it; failed verifications are
        // printed and the search continues.
        for (int i = 0; i < chain.length; i++) {
            X509Certificate rawCert = chain[i];
            for (X509Certificate trustedCert : trustedCerts) {
                try {
                    rawCert.verify(trustedCert.getPublicKey());
                    // the certificate signed by a bundled key must lead back to the server's own certificate
                    if (isLinkedToLeaf(chain, i)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when no bundled key matched; the delegate's verdict, including any
        // exception it throws, decides.
        try {
            delegate.checkServerTrusted(chain, authType);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Checks that each certificate from 0 up to index-1 is signed by the next one, and index 0
     * passes at once. For example, index 2 needs chain[0] signed by chain[1] and chain[1] signed
     * by chain[2].
     */
    private static boolean isLinkedToLeaf(X509Certificate[] chain, int index) {
        for (int j = 0; j < index; j++) {
            try {
                chain[j].verify(chain[j + 1].getPublicKey());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
