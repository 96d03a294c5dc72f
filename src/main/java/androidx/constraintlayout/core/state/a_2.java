package androidx.constraintlayout.core.state;

import app.hostcheck.CountryCodeUtil;

/**
 * Short-named shared objects that callers reach by this name (like
 * androidx.constraintlayout.core.widgets.analyzer.a_2): x0 is the country-code listener
 * HostCheckManager registers with CountryCodeUtil.
 */
public final class a_2 {

    /**
     * Nothing in the tree shows what the host check does when the country code changes, so this
     * listener does nothing.
     */
    public static final CountryCodeUtil.CountryCodeListener x0 = new CountryCodeUtil.CountryCodeListener() {
        @Override
        public void onCountryCodeChanged(String countryCode) {
        }
    };
}
