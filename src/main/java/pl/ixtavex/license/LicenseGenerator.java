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
     * @throws Exception if the license can not be made or written
     */
    public void createLicenseKey(File file, LicenseParam param, LicenseContent content) throws Exception {
        LicenseManager licenseManager = new LicenseManager(param);

        licenseManager.store(content, file);
    }

}
