package pl.ixtavex.license;

import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultKeyStoreParam;
import de.schlichtherle.license.DefaultLicenseParam;

/**
 * Licensing parameters of the licensed product, named by licensing.properties. The keystore
 * resource privateKeys.store is a sample key pair: replace it, and its passwords, with the
 * vendor's own.
 */
public class ProductLicenseParam extends DefaultLicenseParam {

    public ProductLicenseParam() {
        super("Sample Product", null,
                new DefaultKeyStoreParam(ProductLicenseParam.class, "/privateKeys.store", "productkey", "store2024pwd", "key2024pwd"),
                new DefaultCipherParam("cipher2024pwd"));
    }

}
