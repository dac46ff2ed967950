/*
 * Supplies three licensing settings to the GUI, the LicenseParam instance, the vendor's X.500
 * principal and the vendor logo, each loaded on its first request and then held in a static field.
 * Every loader opens licensing.properties from the class path on its own. The parameter class is
 * named by a property and built by reflection, the principal is assembled from the vendor keys,
 * and the logo is read from logo.png. A missing file or any exception yields null, and since null
 * also marks a value not yet loaded, the next getter call tries the load again.
 */
package pl.ixtavex.license;

import de.schlichtherle.license.LicenseParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.security.auth.x500.X500Principal;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class LicenseConfigFactory {

    public static LicenseParam getLicenseParam() {
        if (licenseParam == null) {
            licenseParam = loadLicensingConfiguration();
        }
        return licenseParam;
    }

    public static X500Principal getVendorPrincipal() {
        if (vendorPrincipal == null) {
            vendorPrincipal = loadVendorPrincipal();
        }
        return vendorPrincipal;
    }

    public static Icon getVendorLogo() {
        if (vendorLogo == null) {
            vendorLogo = loadVendorLogo();
        }
        return vendorLogo;
    }

    private static LicenseParam loadLicensingConfiguration() {
        LicenseParam param = null;

        InputStream in = LicenseConfigFactory.class.getClassLoader().getResourceAsStream("licensing.properties");

        // A missing properties resource gives null without printing anything.
        if (in != null) {
            Properties props = new Properties();

            try {
                props.load(in);
                // The property holds a fully qualified class name; the class must extend
                // LicenseParam and have an accessible no-argument constructor, otherwise the
                // exception is printed and null is returned.
                Class<?> clazz = Class.forName(props.getProperty("pl.ixtavex.license.LicenseParam"));
                param = (LicenseParam)clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try { in.close(); } catch (IOException e) {}
            }
        }

        return param;
    }

    private static X500Principal loadVendorPrincipal() {
        X500Principal vp = null;

        InputStream in = LicenseConfigFactory.class.getClassLoader().getResourceAsStream("licensing.properties");

        if (in != null) {
            Properties props = new Properties();

            try {
                props.load(in);
                // Keys absent from the file come back as null, and cratePrincipal leaves null
                // parts out of the name.
                vp = X500PrincipalFactory.cratePrincipal(props.getProperty("vendor.CN"),
                        props.getProperty("vendor.O"), props.getProperty("vendor.L"), props.getProperty("vendor.STREET"),
                        props.getProperty("vendor.ST"), props.getProperty("vendor.C"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try { in.close(); } catch (IOException e) {  }
            }
        }

        return vp;
    }

    private static Icon loadVendorLogo() {
        ImageIcon vpLogo = null;

        InputStream in = LicenseConfigFactory.class.getClassLoader().getResourceAsStream("licensing.properties");

        if (in != null) {
            Properties props = new Properties();

            try {
                props.load(in);
                // The logo is its own class path resource and is not named by any property.
                InputStream lin = LicenseConfigFactory.class.getClassLoader().getResourceAsStream("logo.png");
                vpLogo = new ImageIcon(ImageIO.read(lin));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try { in.close(); } catch (IOException e) {}
            }
        }

        return vpLogo;
    }

    private static LicenseParam licenseParam = null;
    private static X500Principal vendorPrincipal = null;
    private static Icon vendorLogo = null;
}
