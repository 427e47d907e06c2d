/*
 * Parses one PEM text with the standard X.509 certificate factory and turns it into a one-line
 * summary. Any failure is logged under TAG and becomes an empty string, so callers get a string in
 * every case.
 */
package com.garrerix.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the app certificate that AppApplication loads from assets (com.garrerix.cert.pem).
 */
public class CertUtil {

    private static final String TAG = "CertUtil";

    /**
     * Describes a PEM certificate: its subject, issuer and validity. Returns "" for an empty or
     * unreadable certificate.
     */
    public static String getCertInfo(String pem) {
        if (TextUtils.isEmpty(pem)) {
            return "";
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            // Validity times print as year-month-day hours:minutes:seconds in the device's default
            // time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return "subject: " + cert.getSubjectDN().getName()
                    + ", issuer: " + cert.getIssuerDN().getName()
                    + ", valid: " + format.format(cert.getNotBefore())
                    + " - " + format.format(cert.getNotAfter());
        } catch (Exception e) {
            // Any failure ends here, including text that is not a certificate.
            Log.e(TAG, "getCertInfo failed: " + e.getMessage());
            return "";
        }
    }
}
