/*
 * Robolectric tests pin down the app.util helpers: path splitting, number parsing with defaults,
 * URL opening, preference access, locale mapping, file checks and two string ciphers. Several
 * tests read state back through a second helper. The launch count is read through PrefsUtil after
 * AppUtil updates it, and the saved language through raw SharedPreferences after LanguageSettings
 * writes it. The rate dialog test depends on the order of its steps, because the stored launch
 * count and the network shadow carry over from one step to the next.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Every test uses the Robolectric application as its context, so preferences written in one
     * step are seen by the later steps of the same test.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appUtilSplitsPaths() {
        assertEquals("c.txt", AppUtil.getFileName("/a/b/c.txt"));
        // A name with no slash gives an empty file name, and a path whose only slash is the first
        // character gives an empty parent.
        assertEquals("", AppUtil.getFileName("abc.txt"));
        assertEquals("/a/b", AppUtil.getParentPath("/a/b/c.txt"));
        assertEquals("", AppUtil.getParentPath("/abc"));
        assertEquals("txt", AppUtil.getExtension("/a/b/c.txt"));
        // The extension is whatever follows the last dot in the whole path, even a dot in a folder
        // name, so "/a.b/c" yields "b/c".
        assertEquals("b/c", AppUtil.getExtension("/a.b/c"));
        assertEquals("", AppUtil.getExtension("/a/b"));
        assertEquals("/a/b/c", AppUtil.stripExtension("/a/b/c.txt"));
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunchOnlyWhenOnlineAndNotRated() {
        // The first two checks return false and leave the stored count at 3. After that, the
        // dialog shows on every check while the device is online and the app is not rated.
        assertFalse(AppUtil.shouldShowRateDialog(context));
        assertFalse(AppUtil.shouldShowRateDialog(context));
        assertEquals(3, PrefsUtil.getLaunchCount(context));
        assertTrue(AppUtil.shouldShowRateDialog(context));
        assertTrue(AppUtil.shouldShowRateDialog(context));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the dialog stays hidden and the count stays at 3.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppUtil.shouldShowRateDialog(context));
        assertEquals(3, PrefsUtil.getLaunchCount(context));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the app is marked as rated, the dialog stays hidden even when online.
        PrefsUtil.setRated(context, true);
        assertFalse(AppUtil.shouldShowRateDialog(context));

        PrefsUtil.setRated(context, false);
        // With rating cleared, an explicit increment plus this check leave the count at 5, past
        // the third launch, and the dialog stays hidden.
        AppUtil.incrementLaunchCount(context);
        assertFalse(AppUtil.shouldShowRateDialog(context));
        assertEquals(5, PrefsUtil.getLaunchCount(context));
    }

    @Test
    public void parseHelpersFallBackToTheDefault() {
        assertEquals(12, AppUtil.parseIntOr("12", 1));
        // Non-numeric or null input returns the given default instead of throwing.
        assertEquals(1, AppUtil.parseIntOr("x", 1));
        assertEquals(1, AppUtil.parseIntOr(null, 1));
        // Hex parsing takes bare digits with no prefix; "fg" is not valid hex, so it falls back to
        // the default.
        assertEquals(255, AppUtil.parseHexOr("ff", 0));
        assertEquals(0, AppUtil.parseHexOr("fg", 0));
    }

    @Test
    public void openUrlAddsTheSchemeAndOpensTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.openUrl(activity, "example.org/a");
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://example.org/a", i.getDataString());
    }

    @Test
    public void prefsUtilDumpsSortedByKeyAndClears() {
        PrefsUtil.putInt(context, "b", 2);
        PrefsUtil.putBoolean(context, "a", true);
        // Each entry is written as "key : value" followed by CRLF, ordered by key whatever the
        // order of the writes. After clearing, the dump is empty and reads fall back to their
        // defaults.
        assertEquals("a : true\r\nb : 2\r\n", PrefsUtil.dumpPrefs(context));
        assertEquals(2, PrefsUtil.getInt(context, "b", 0));
        assertTrue(PrefsUtil.getBoolean(context, "a", false));
        PrefsUtil.clearPrefs(context);
        assertEquals("", PrefsUtil.dumpPrefs(context));
        assertEquals(7, PrefsUtil.getInt(context, "b", 7));
    }

    private void setLocale(Locale locale) {
        Configuration conf = context.getResources().getConfiguration();
        conf.setLocale(locale);
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
    }

    @Test
    public void localeUtilMapsLocalesToLanguageIndexes() {
        // Taiwan and Hong Kong Chinese share index 10 and code "tw", mainland Chinese gets 11 and
        // "cn", Japanese gets 7, and an unlisted language such as Dutch gets 1.
        setLocale(new Locale("zh", "TW"));
        assertEquals(10, LocaleUtil.getLanguageIndex(context));
        assertEquals("tw", LocaleUtil.getLanguageCode(context));
        setLocale(new Locale("zh", "HK"));
        assertEquals(10, LocaleUtil.getLanguageIndex(context));
        setLocale(new Locale("zh", "CN"));
        assertEquals(11, LocaleUtil.getLanguageIndex(context));
        assertEquals("cn", LocaleUtil.getLanguageCode(context));
        setLocale(new Locale("ja"));
        assertEquals(7, LocaleUtil.getLanguageIndex(context));
        assertEquals("ja", LocaleUtil.getLanguageCode(context));
        setLocale(new Locale("nl"));
        assertEquals(1, LocaleUtil.getLanguageIndex(context));
    }

    @Test
    public void languageSettingsPutsTheLocaleInForceAndSavesIt() {
        // An empty second argument sets the language alone. The default locale, LocaleUtil and the
        // "lang" entry in the "pref" preferences all reflect the change.
        new LanguageSettings(context).setLocale("de", "");
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", LocaleUtil.getLocale(context).getLanguage());
        assertEquals("de", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", ""));
        // With System chosen, pages follow the locale the app started in, not the one in force.
        assertEquals("a/b/page_en.html", LocaleUtil.buildLocalizedPath(context, "a/b/page_.html"));
    }

    @Test
    public void fileUtilHandlesFilesAndFolders() throws Exception {
        File dir = new File(context.getFilesDir(), "x/y");
        assertTrue(FileUtil.ensureDirectory(dir.getPath()));
        assertTrue(dir.isDirectory());
        File f = new File(dir, "a.txt");
        // Deleting a file that does not exist returns false.
        assertFalse(FileUtil.deleteFile(f.getPath()));
        assertTrue(f.createNewFile());
        assertTrue(FileUtil.fileExists(f.getPath()));
        assertTrue(FileUtil.deleteFile(f.getPath()));
        assertFalse(FileUtil.fileExists(f.getPath()));
        // The exists overload that takes a context checks paths inside the app's assets.
        assertTrue(FileUtil.exists(context, "lang_py/python_class.html"));
        assertFalse(FileUtil.exists(context, "lang_py/none.html"));
    }

    @Test
    public void caesarShiftUndoesTheShiftAndWraps() {
        // As asserted, the three leading digits are per-character shifts used in turn, so B-1, c-2
        // and d-3 give "Aaa". Digits wrap (0-1 gives 9), letters wrap within their case (a-1 gives
        // z), and other characters pass through unchanged. Digits with nothing after them, or null
        // input, give an empty string.
        assertEquals("Aaa", CipherUtil.caesarShift("123Bcd"));
        assertEquals("9", CipherUtil.caesarShift("1230"));
        assertEquals("zY-", CipherUtil.caesarShift("111aZ-"));
        assertEquals("", CipherUtil.caesarShift("123"));
        assertEquals("", CipherUtil.caesarShift(null));
    }

    @Test
    public void decodeXorUndoesTheXorWithTheKeyLessItsLastByte() {
        byte[] plain = "pico".getBytes();
        byte[] key = "ab".getBytes();
        byte[] enc = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            // i % 1 is always 0, so every byte is XORed with the key's first byte only; "ab"
            // therefore acts as "a", which is what the test name says decodeXor does with the key.
            enc[i] = (byte) (plain[i] ^ key[i % 1]);
        }
        // The encoded bytes are wrapped in Base64 with DEFAULT flags before decodeXor gets them.
        assertEquals("pico", XorCipher.decodeXor(Base64.encodeToString(enc, Base64.DEFAULT), "ab"));
    }
}
