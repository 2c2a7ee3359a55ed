/*
 * Checks Util.md5 and the URL signing in Util.getNewUrl.
 */
package com.tellerel.sdk2.utils;

import org.junit.Test;

import testsupport.SdkTestBase;

import static org.junit.Assert.assertEquals;

public class UtilTest extends SdkTestBase {
    @Test
    public void md5GivesLowercaseHexDigests() {
        // md5 returns lowercase hex and treats null the same as the empty string.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.md5(""));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.md5(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.md5("abc"));
    }

    @Test
    public void newUrlGainsDeviceIdAndHashOnlyWithGid() {
        String url = "https://h5.sample.example/play?gid=77";
        // getNewUrl appends _did and a hash, the md5 of "gid:deviceId:" plus the salt text. It
        // leaves the URL unchanged when there is no gid, when _did is already present, or when the
        // device id is empty.
        assertEquals(url + "&_did=dev9&hash=" + Util.md5("77:dev9:HASH_SALT_PLACEHOLDER"),
                Util.getNewUrl(url, "dev9"));
        String noGid = "https://h5.sample.example/play?x=1";
        assertEquals(noGid, Util.getNewUrl(noGid, "dev9"));
        String withDid = url + "&_did=old";
        assertEquals(withDid, Util.getNewUrl(withDid, "dev9"));
        assertEquals(url, Util.getNewUrl(url, ""));
    }
}
