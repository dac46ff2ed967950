/*
 * Checks that NativeSysInfoProxy.getVolumeId gives an id of two groups of four uppercase hex
 * digits, the same id for the temporary directory and its parent on one file system, and null for
 * a path that does not exist.
 */
package pl.ixtavex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NativeSysInfoProxyTest {

    @Test
    void oneIdForOneFileSystemAndNullForAMissingPath(@TempDir Path dir) {
        String id = NativeSysInfoProxy.getVolumeId(dir.toString());
        assertTrue(id.matches("[0-9A-F]{4}-[0-9A-F]{4}"), id);
        assertEquals(id, NativeSysInfoProxy.getVolumeId(dir.getParent().toString()));
        assertNull(NativeSysInfoProxy.getVolumeId(dir.resolve("missing").toString()));
    }

}
