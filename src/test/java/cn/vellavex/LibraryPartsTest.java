/*
 * Robolectric tests of the chat page (OnlineActivity) and of TabView. openChat launches the page
 * through OnlineActivity.start from another activity, then builds it from the captured intent, so
 * each chat test sees its extras exactly as sent. The chat tests read what the WebView was asked
 * to load and drive its file chooser. The TabView test first loads the server's H5 list, then
 * checks the page, the injected script and the handling of a pay link.
 */
package cn.vellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.videoconvert.BackendRule;

import java.util.List;

import api.AdApi;
import app.chat.ChatConfig;
import app.config.AppConfig;
import cn.vellavex.h5lib.web.TabParams;
import cn.vellavex.h5lib.web.TabView;
import cn.vellavex.ttlib.http.base.BaseModel;
import cn.vellavex.ttlib.http.model.UrlInterceptModel;
import cn.vellavex.ttlib.http.retrofit.observer.RootObserver;
import cn.vellavex.util.WhiteListManager;
import config.Constants;
import cn.vellavex.online.ui.OnlineActivity;
import cn.vellavex.ttlib.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Gives the last test its server, whose url() forms the tab's page, and waitFor, which holds
     * the test until a condition is met.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private OnlineActivity openChat(String avatar, String nickname, String id) {
        ChatConfig.chatUrl = "http://127.0.0.1:1/chat";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineActivity.start(caller, avatar, nickname, id);
        // start only sends an intent, so the page is built here from that intent to get the
        // avatar, nickname and id extras.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(OnlineActivity.class, intent).setup().get();
    }

    @Test
    public void theChatPageLoadsTheUrlBuiltFromItsExtrasAndTheApp() {
        // Read from the same settings provider, so the expected device_id matches whatever value
        // Robolectric supplies.
        String androidId = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        OnlineActivity page = openChat("http://127.0.0.1:1/a.png", "小明", "42");
        String url = shadowOf((WebView) page.findViewById(R.id.it_webview)).getLastLoadedUrl();
        // Expected query: the parameters in this order, the nickname UTF-8 percent-encoded, the
        // avatar URL escaped (":" as %3A, "/" as %2F), and custom fields that were never given
        // written as the literal text null.
        assertEquals("http://127.0.0.1:1/chat?user_id=42&device_id=" + androidId + "&nickname=%E5%B0%8F%E6%98%8E"
                + "&package_name=com.zenlanex.videoconvert&app_name=%E9%9F%B3%E9%A2%91%E5%89%AA%E8%BE%91&app_version=3.0.0"
                + "&avatar=http%3A%2F%2F127.0.0.1%3A1%2Fa.png&channel=huawei&custom_id=null&custom_nickname=null"
                + "&android_req_permission=1&custom_img=null&custom_avatar=null", url);
    }

    @Test
    public void withoutAUserIdTheChatPageLoadsNothing() {
        // With an empty id getLastLoadedUrl stays null, so the page never calls loadUrl.
        OnlineActivity page = openChat("a.png", "小明", "");
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.it_webview)).getLastLoadedUrl());
    }

    /**
     * NATIVE graphics mode makes Bitmap.compress write real image bytes, which the JPEG header
     * check below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileInputOffersCameraOrGalleryAndGetsThePickedImageAsACompressedCopy() throws Exception {
        OnlineActivity page = openChat("a.png", "小明", "42");
        WebView web = page.findViewById(R.id.it_webview);
        Uri[][] handed = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> handed[0] = uris, null);

        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog offers two items: index 1 leads to a system chooser, and index 0 to a capture
        // intent carrying EXTRA_OUTPUT.
        assertEquals(2, items.getCount());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // A 64×48 red PNG in the cache dir acts as the picked file and is returned as the result's
        // data Uri.
        File png = new File(page.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertEquals(1, handed[0].length);
        // The page hands back its own copy under the app's file provider authority, not the picked
        // file's Uri.
        assertTrue(handed[0][0].toString(), handed[0][0].toString().startsWith("content://com.zenlanex.videoconvert.downloadhelper.fileprovider/"));
        File[] saved = page.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // The copy is a JPEG, starting with the FF D8 marker, no larger than 248 × 1024 = 253,952
        // bytes, saved under external DCIM.
        assertTrue(jpeg.length <= 248 * 1024 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> handed[0] = uris, null);
        items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, photo);
        // The page reads the photo from the EXTRA_OUTPUT Uri it chose, so PNG bytes are registered
        // there; the result intent has no data.
        shadowOf(page.getContentResolver()).registerInputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(photo.toByteArray()));
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(1, handed[0].length);
        // Each pick leaves its own compressed copy, so DCIM now holds two files.
        assertEquals(2, page.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles().length);
    }

    /** As the README: the server's H5 list first, then the TabView of a layout given its params. */
    @Test
    public void aTabViewLoadsItsPageGivesListedPagesTheUserAndPaysOnlyWhenSignedIn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The H5 list arrives asynchronously; onNext stores it in AppConfig.
        AdApi.fetchWebViewH5(new RootObserver<BaseModel<List<UrlInterceptModel>>>(activity) {
            @Override
            public void onNext(BaseModel<List<UrlInterceptModel>> h5List) {
                AppConfig.setUrlInterceptModels(h5List.data);
            }
        });
        String page = backend.server.url() + "service";
        // Holds the test until the served list puts this page on the whitelist, so the TabView
        // checks below run only after that.
        backend.waitFor(() -> WhiteListManager.getInstance().contains(page));
        Constants.setChannel("huawei", "com.zenlanex.videoconvert");
        TabView tab = new TabView(activity);
        // The page URL, user id 42 and the script function name reach the WebView: the load below
        // and the script after onPageFinished show each of them.
        tab.setParams(activity, new TabParams(page, "42", "getUserInfoFromAndroid", null, false));
        WebView web = tab.findViewById(R.id.it_webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // The package and channel set above go in as quoted strings, and the user id goes in
        // unquoted.
        assertEquals("javascript:getUserInfoFromAndroid('com.zenlanex.videoconvert',42,'huawei')", shadowOf(web).getLastEvaluatedJavascript());

        // The pay link is consumed (true), but with no signed-in user no activity starts and a
        // toast asks for login.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepay=1"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("请先登录再操作！", ShadowToast.getTextOfLatestToast());
    }
}
