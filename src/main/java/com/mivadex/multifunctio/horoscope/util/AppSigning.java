/*
 * Hashes the bytes of the app's first signing certificate with SHA-1 and formats the digest as
 * colon-joined hex; MainActivityTest expects MainActivity to log the result as "sha1=…".
 */
package com.mivadex.multifunctio.horoscope.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSigning {

    /**
     * SHA-1 of the app's first signing certificate as upper-case hex pairs joined by ':', or null
     * when the package carries no signature.
     */
    public static String getSha1(Context context) {
        try {
            // Asks for this app's own package, so only its own signatures are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Both an absent array and an empty one return null before index 0 is touched.
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // A SHA-1 digest is always 20 bytes.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The separator goes before every pair but the first, so 20 bytes give 20 pairs
                // and 19 colons, e.g. "A9:99:3E:…:9D" for a signature made from the bytes of
                // "abc".
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X pads to two upper-case digits; a negative byte is formatted by its low 8
                // bits, so -1 gives FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Failures also return null, the same as an unsigned package, so a caller cannot tell
            // the cases apart.
            e.printStackTrace();
            return null;
        }
    }
}
