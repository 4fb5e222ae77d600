/*
 * Checks three utilities: StringEncoder's URL encoding for passwords, ImageUploader's results when
 * an upload fails against WebServer, and CacheUtil.clearLocalData on the app's cache and files
 * folders.
 */
package com.ez08.hongmajia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.WebServer;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordsAreSentUrlEncoded() {
        // A space becomes +, while &, = and + are escaped, and 红 becomes its three UTF-8 bytes in
        // percent form.
        assertEquals("a+b%26c%3D%E7%BA%A2%2B", StringEncoder.encode("a b&c=红+", "UTF-8"));
        // Letters, digits and underscore pass through unchanged.
        assertEquals("abc_123", StringEncoder.encode("abc_123", "UTF-8"));
        // An unknown charset returns the input unchanged instead of throwing.
        assertEquals("a b", StringEncoder.encode("a b", "no-such-charset"));
    }

    private File file(File dir, String name, byte[] data) throws Exception {
        // Parent folders are created first, so nested paths such as img/sub work.
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    @Test
    public void aFailedUploadGivesTheHostsMessageOrNull() throws Exception {
        // a successful upload is the avatar job (AccountScreensTest)
        WebServer.start();
        // The host refuses an empty file, and the result carries a nonzero code and the host's
        // message.
        ItemInfo empty = new ImageUploader().upload(file(context.getCacheDir(), "b.png", new byte[0]));
        assertTrue(empty.getCode() != 0);
        assertTrue(empty.getMessage().length() > 0);
        // A file that does not exist gives null instead of an ItemInfo.
        assertNull(new ImageUploader().upload(new File(context.getCacheDir(), "missing.png")));
    }

    @Test
    public void clearingLocalDataEmptiesNestedFoldersButKeepsPreferences() throws Exception {
        // A file two folders down checks that clearing recurses rather than deleting only
        // top-level files.
        file(new File(context.getCacheDir(), "img/sub"), "x", new byte[] { 1 });
        file(context.getFilesDir(), "y", new byte[] { 1 });
        context.getSharedPreferences("chid", 0).edit().putString("chid", "01").commit();
        CacheUtil.clearLocalData(context);
        assertEquals(0, context.getCacheDir().list().length);
        assertEquals(0, context.getFilesDir().list().length);
        // Preferences live outside both folders and must survive the clear.
        assertEquals("01", context.getSharedPreferences("chid", 0).getString("chid", ""));
    }
}
