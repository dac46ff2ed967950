/*
 * Shows a principal's name one value per line, splitting at comma-space and dropping uppercase
 * attribute prefixes.
 */
package pl.ixtavex.license;

import javax.security.auth.x500.X500Principal;

public class X500Decoder {

    public static String decode(X500Principal x500Principal) {
        String tmp = x500Principal.toString();
        tmp = tmp.replaceAll(", ", "\n");
        tmp = tmp.replaceAll("([A-Z]*=)", "");
        return tmp;
    }

}
