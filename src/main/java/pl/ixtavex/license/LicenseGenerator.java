package pl.ixtavex.license;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;

/**
 * Class encapsulates license generation logic.
 */
public class LicenseGenerator {

    /**
     * Method encapsulates process of license file generation.
     *
     * @param file target file object
     * @param param global licensing configuration parameters
     * @param content licensing content object (holds data that are encrypted into key)
     */
    public void createLicenseKey(File file, LicenseParam param, LicenseContent content) {
        LicenseManager licenseManager = new LicenseManager(param);

        // A failure while storing is printed and not rethrown, so callers get no signal that the
        // file was not written.
        try {
            licenseManager.store(content, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
