/*
 * Checks that ShareDispatcher.doShare accepts exactly one kind of content per call. It reports the
 * outcome through the SIShareFinal registered in ServiceHub, with call tag 0 for success and 1 for
 * failure. Every callback includes socialId from setup and toSocialId from doShare; a debug flag
 * and an extend value can add to them.
 */
package com.s.plugin.share.dispatch;

import android.graphics.Bitmap;

import com.s.core.config.SdkSettings;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.service.ServiceHub;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.SdkTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareDispatcherTest extends SdkTestBase {
    private final List<String> results = new ArrayList<>();
    private final ShareDispatcher dispatcher = new ShareDispatcher();

    /**
     * Builds the share map from alternating key and value arguments and returns the newest
     * callback; an odd number of arguments would go past the end of the array.
     */
    private String share(Object... pairs) {
        Map<String, Object> info = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            info.put((String) pairs[i], pairs[i + 1]);
        }
        dispatcher.doShare(info, 3);
        return results.get(results.size() - 1);
    }

    @Test
    public void oneKindOfContentSucceedsAndAnyMixOrNothingFails() {
        // The callback has to be registered before sharing, because the dispatcher reports only
        // through the hub and a TreeMap keeps the key order stable.
        ServiceHub.getInstance().register(SIShareFinal.class, new SIShareFinal() {
            @Override
            public void _callback(int callTag, Map<String, String> params) {
                results.add(callTag + " " + new java.util.TreeMap<>(params));
            }
        });
        dispatcher.setup(activity, 7, null);
        SdkSettings.getInstance().setDebug(false);

        // The extend value is passed back in the callback, but the shared text is not.
        assertEquals("0 {extend=e1, socialId=7, toSocialId=3}", share("text", "hello", "extend", "e1"));
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals("0 {socialId=7, toSocialId=3}", share("imageData", bitmap));
        // The dispatcher recycles the shared bitmap, so the caller cannot use it again afterwards.
        assertTrue(bitmap.isRecycled());
        assertTrue(share("imageLocalPath", "/sdcard/a.png").startsWith("0 "));
        assertTrue(share("imageURL", "https://img.sample.example/a.png").startsWith("0 "));
        SdkSettings.getInstance().setDebug(true);
        // Turning on debug adds debug=1 to the callback parameters.
        assertEquals("0 {debug=1, socialId=7, toSocialId=3}", share("linkURL", "https://sample.example/"));
        SdkSettings.getInstance().setDebug(false);

        // Mixing two kinds of content fails with an error message, and so does an empty map.
        String mixed = share("text", "hello", "linkURL", "https://sample.example/");
        assertEquals("1 {message=调用分享数据有误, socialId=7, toSocialId=3}", mixed);
        assertTrue(share("text", "hello", "imageURL", "https://img.sample.example/a.png").startsWith("1 "));
        assertTrue(share().startsWith("1 "));
        assertFalse(results.get(results.size() - 1).contains("extend"));
    }
}
