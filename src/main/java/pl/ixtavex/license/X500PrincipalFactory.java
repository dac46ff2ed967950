package pl.ixtavex.license;

import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

public class X500PrincipalFactory {

    /**
     * Builds a distinguished name from the parts in this fixed order. Parts that are null or empty
     * are left out; commas, plus and equals signs and the like in a part are escaped.
     */
    public static X500Principal cratePrincipal(String commonName, String organization, String city, String street, String state, String countryCode) {
        StringBuffer abbr_name = new StringBuffer();

        if (commonName != null && !EMPTY.equals(commonName)) {
            abbr_name.append("CN=").append(Rdn.escapeValue(commonName)).append(", ");
        }

        if (organization != null && !EMPTY.equals(organization)) {
            abbr_name.append("O=").append(Rdn.escapeValue(organization)).append(", ");
        }

        if (city != null && !EMPTY.equals(city)) {
            abbr_name.append("L=").append(Rdn.escapeValue(city)).append(", ");
        }

        if (street != null && !EMPTY.equals(street)) {
            abbr_name.append("STREET=").append(Rdn.escapeValue(street)).append(", ");
        }

        if (state != null && !EMPTY.equals(state)) {
            abbr_name.append("ST=").append(Rdn.escapeValue(state)).append(", ");
        }

        if (countryCode != null && !EMPTY.equals(countryCode)) {
            abbr_name.append("C=").append(Rdn.escapeValue(countryCode)).append(", ");
        }

        if (abbr_name.length() > 0) {
            // Removes only the comma of the trailing ", ". For example, "CN=a, C=b, " becomes
            // "CN=a, C=b ".
            abbr_name.delete(abbr_name.length() - 2, abbr_name.length() - 1);
        }

        return new X500Principal(abbr_name.toString());
    }

    private static final String EMPTY = "";

}
