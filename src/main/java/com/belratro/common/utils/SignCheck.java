/*
 * Reads the running app's first signing certificate through PackageManager, hashes its encoded
 * bytes with SHA-1 and SHA-256, and compares the uppercase hex results with expected values
 * supplied by the caller. Both constructors store the context first and then compute cer and
 * cer256 at once, so the fingerprints reflect the package at construction time. Expected values
 * come from the three-argument constructor or from setRealCer and setRealCer256, and check() needs
 * them set beforehand; it returns true only when both digests match.
 */
package com.belratro.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheck {

    private static final String TAG = "SignCheck";

    /**
     * Computed SHA-1 fingerprint of the installed signing certificate: 40 uppercase hex characters
     * without separators, or null when the digest or certificate encoding step throws.
     */
    private String cer = null;

    /**
     * Computed SHA-256 fingerprint, 64 hex characters in the same format as cer.
     */
    private String cer256 = null;

    /**
     * Expected SHA-1 value; while it is null, check() logs and returns false without comparing
     * anything.
     */
    private String realCer = null;

    /**
     * Expected SHA-256 value, compared only when realCer is non-null.
     */
    private String realCer256 = null;

    private Context context;

    /**
     * 将字节转换为十六进制，并且，确保它具有两个字符的格式
     */
    private String byte2HexFormatted(byte[] data) {
        // Each byte becomes exactly two hex digits, so 20 SHA-1 bytes give 40 characters and 32
        // SHA-256 bytes give 64.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so 0xAB yields "ffffffab" and the
            // len > 2 branch keeps only the last two characters, "ab"; values below 16 yield one
            // digit such as "a", which the len == 1 branch pads to "0a". Both branches test len,
            // taken before padding.
            String hex = Integer.toHexString(data[i]);
            int len = hex.length();
            if (len == 1) {
                hex = "0" + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len);
            }
            // Uppercasing makes the output match uppercase expected strings under equals, which is
            // case-sensitive.
            sb.append(hex.toUpperCase());
        }
        return sb.toString();

    }

    public boolean check() {
        if (realCer != null) {
            // Trimming all four values ignores leading or trailing whitespace in configured
            // strings; the comparison below is otherwise exact and case-sensitive.
            cer = cer.trim();
            cer256 = cer256.trim();
            realCer = realCer.trim();
            realCer256 = realCer256.trim();
            LoggerUtil.e(TAG, "cer:" + cer + "\n" + "realCer:" + realCer + "\n" + "cer256:" + cer256 + "\n" + "realCer256:" + realCer256);
            return cer.equals(realCer) && cer256.equals(realCer256);
        } else {
            LoggerUtil.e(TAG, "未给定真实的签名 SHA-1 值");
        }
        return false;
    }

    public String getCer() {
        return cer;
    }

    public String getCer256() {
        return cer256;
    }

    /**
     * 对应用程序签名进行SHA1
     */
    public String getCertificateSHA1Fingerprint() {
        //Get the package info to get the signatures
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // GET_SIGNATURES is the flag that makes packageInfo.signatures populated.
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        //This gets a Signature array from packageInfo.
        //Signatures always come in an array, because Android supports multiple signatures,
        //But only counts the first one.
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is hashed; any further signers are ignored.
        byte[] cert = signatures[0].toByteArray();
        //This converts the sign bytes into a certificate
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Hashes the encoded certificate
        MessageDigest md = null;
        String hexString = null;
        try {
            md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole DER-encoded certificate returned by getEncoded().
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        // Stays null when the digest algorithm or the certificate encoding fails.
        return hexString;
    }


    /**
     * 对应用程序签名进行SHA256
     */
    public String getCertificateSHA256Fingerprint() {
        //Get the package info to get the signatures
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName,
                    flags);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        //This gets a Signature array from packageInfo.
        //Signatures always come in an array, because Android supports multiple signatures,
        //But only counts the first one.
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        //This converts the sign bytes into a certificate
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Hashes the encoded certificate
        MessageDigest md = null;
        String hexString = null;
        try {
            // Same steps as the SHA-1 method; only the algorithm name differs, giving a 32-byte
            // digest and 64 hex characters.
            md = MessageDigest.getInstance("SHA-256");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    public String getRealCer() {
        return realCer;
    }

    public String getRealCer256() {
        return realCer256;
    }

    public void setCer(String cer) {
        this.cer = cer;
    }

    public void setCer256(String cer256) {
        this.cer256 = cer256;
    }

    public void setRealCer(String realCer) {
        this.realCer = realCer;
    }

    public void setRealCer256(String realCer256) {
        this.realCer256 = realCer256;
    }

    /**
     * Context is assigned before the fingerprint calls because both reach the package manager
     * through it; realCer stays null here, so check() returns false until setRealCer and
     * setRealCer256 are called.
     */
    public SignCheck(Context context) {
        this.context = context;
        cer = getCertificateSHA1Fingerprint();
        cer256 = getCertificateSHA256Fingerprint();
    }

    /**
     * Expected values are stored alongside the computed ones; check() reads all four fields, so
     * their order here does not affect it.
     */
    public SignCheck(Context context, String realCer, String realCer256) {
        this.context = context;
        this.realCer = realCer;
        this.realCer256 = realCer256;
        cer = getCertificateSHA1Fingerprint();
        cer256 = getCertificateSHA256Fingerprint();
    }
}
