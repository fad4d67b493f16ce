/*
 * Checks that each loader parses the JSON served by ContentServer into PageData or StoreItem
 * lists, and that a missing file reaches the error callback. startServer points the
 * "remote_config.base_url" system property at the server so that AppSettings.applyRemoteConfig
 * picks up the server's address. stopServer clears the property and applies the config again, so
 * that later test classes in the same JVM are not left with the address of a stopped server.
 */
package com.allarel.fantasy.wallpaper.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import enums.TagType;
import loader.ImageLoader;
import loader.StoreLoader;
import repository.DataRepository;
import repository.ListRepository;
import response.PageData;
import store.StoreItem;
import stubs.ContentServer;
import testing.Await;
import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private static ContentServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.start();
        // Must be set before any call to applyRemoteConfig, which reads this property.
        System.setProperty("remote_config.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("remote_config.base_url");
        // Re-applied after the property is cleared, so AppSettings drops the server address.
        AppSettings.getInstance().applyRemoteConfig();
    }

    @Test
    public void newPageParsesFromTheConfiguredServer() {
        // Applied here as well, so getApiUrl returns the server's address and not a value from
        // some earlier config.
        AppSettings.getInstance().applyRemoteConfig();
        PageData page = Await.load(cb -> DataRepository.getInstance().fetchPage(app, AppSettings.getInstance().getApiUrl(), cb));
        assertEquals(6, page.items.size());
        assertEquals("images/w2.png", page.items.get(1).url);
        assertEquals(Arrays.asList("forest", "fire"), page.items.get(1).tagIds);
        assertEquals(Arrays.asList("castle"), page.items.get(0).extraTagIds);
        assertEquals("Fantasy Castle", page.tags.get(2).title);
        // The third tag of the page keeps the special kind given in the file.
        assertEquals(TagType.KEY_TYPE_TAG_SPECIAL.getValue(), page.tags.get(2).type);
    }

    @Test
    public void tagPageParses() {
        PageData page = Await.load(cb -> ImageLoader.getInstance().load(app, server.baseUrl(), "pages/forest_1_2.json", cb));
        assertEquals("w5", page.items.get(1).id);
        assertEquals(2, page.tags.size());
    }

    @Test
    public void tagListsParseWithTheirKind() {
        List<StoreItem> normal = Await.load(cb -> StoreLoader.getInstance().load(app, server.baseUrl(), cb));
        // ListRepository reads the special tag list, while StoreLoader reads the normal one.
        List<StoreItem> special = Await.load(cb -> ListRepository.getInstance().load(app, server.baseUrl(), cb));
        assertEquals(Arrays.asList("pages/forest_0_3.json", "pages/forest_1_2.json"), normal.get(0).pages);
        assertEquals(TagType.KEY_TYPE_TAG_NORMAL.getValue(), normal.get(1).type);
        assertEquals("Fantasy Castle", special.get(0).title);
        assertEquals(3, special.get(0).count);
        assertEquals(TagType.KEY_TYPE_TAG_SPECIAL.getValue(), special.get(0).type);
    }

    @Test
    public void missingPageReachesOnError() {
        // The path does not exist on the server; the loader must call the error callback, with an
        // IOException, rather than deliver a page.
        Exception answer = Await.<PageData>loadError(cb -> ImageLoader.getInstance().load(app, server.baseUrl(), "pages/none_0_1.json", cb));
        assertTrue(answer instanceof IOException);
    }
}
