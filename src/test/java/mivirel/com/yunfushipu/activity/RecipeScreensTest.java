/*
 * Robolectric tests that drive the list, detail, red-packet and donate screens against a local
 * HTTP server. Each test points HttpUtils at that server, opens the list screen with a classid
 * extra and runs the main looper until the answer lands; tapped rows yield intents that are fed to
 * the next screen.
 */
package mivirel.com.yunfushipu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mivirel.com.yunfushipu.R;
import mivirel.com.yunfushipu.bean.Recipe;
import mivirel.com.yunfushipu.utils.HttpUtils;
import recipeserver.RecipeServer;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the property then sends every HttpUtils request
        // here.
        server = RecipeServer.start(0);
        System.setProperty(HttpUtils.SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the list screen as the launcher does, and waits for the request's answer. */
    private RecipeListActivity open(String classId) throws Exception {
        // Counted before the screen starts, so await can tell a new toast from older ones.
        int toasts = ShadowToast.shownToastCount();
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("classid", classId);
        RecipeListActivity activity = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
        await(activity, toasts);
        return activity;
    }

    /** Runs the main looper until the list has rows or one more toast shows. */
    private void await(Activity activity, int toasts) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s; each idle runs tasks posted to the main looper,
        // such as the runOnUiThread toast. If neither appears, the loop just ends.
        for (int i = 0; i < 500 && list(activity).getAdapter() == null && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ListView list(Activity activity) {
        return activity.findViewById(R.id.mylistview);
    }

    /** Taps a row of the list and returns the intent that the tap started. */
    private Intent tap(Activity activity, int position) {
        // The row view is null and the id equals the position.
        list(activity).performItemClick(null, position, position);
        // Returns and removes the next started intent, so each tap is read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecipesOfItsClass() throws Exception {
        ListView list = list(open("1"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("番茄炒蛋", text(row, R.id.recipe_name));
        assertEquals("家常菜", text(row, R.id.recipe_tag));
    }

    @Test
    public void classWithoutRecipesToasts() throws Exception {
        // Class 9 gets an empty JSON array, which the screen reports with a toast instead of a
        // list.
        open("9");
        assertEquals("暂无该分类食谱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestToastsAndRetryLoads() throws Exception {
        // With the server down the connection fails, HttpUtils returns null, and the screen shows
        // the failure toast.
        server.stop(0);
        RecipeListActivity activity = open("1");
        assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonetwork_layout).getVisibility());
        // The loading dialog must be dismissed after a failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The new server gets a new port and resets the property; the retry still reaches it
        // because HttpUtils reads the property on each request.
        startServer();
        activity.findViewById(R.id.retry_view).performClick();
        // The current toast count is the baseline, so only the rows or a fresh toast end the wait.
        await(activity, ShadowToast.shownToastCount());
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void tapOpensDetailOrAdLink() throws Exception {
        RecipeListActivity activity = open("1");
        Intent detail = tap(activity, 0);
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("番茄炒蛋", ((Recipe) detail.getSerializableExtra("RECIPE")).getName());

        // Row 1 is the recipe with an ad link, so the tap leaves the app with a view intent.
        Intent ad = tap(activity, 1);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://recipes.example/guide", ad.getDataString());
    }

    @Test
    public void detailShowsTheRecipeWithNumberedSteps() throws Exception {
        Intent intent = tap(open("1"), 0);
        // The decor view holds the whole window, so title-bar and body views can both be looked
        // up.
        View detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("番茄炒蛋", text(detail, R.id.title_name));
        assertEquals("番茄炒蛋", text(detail, R.id.recipe_name));
        assertEquals("酸甜开胃", text(detail, R.id.recipe_content).trim());
        assertEquals("番茄2个，鸡蛋3个", text(detail, R.id.recipe_major));
        assertEquals("盐、糖", text(detail, R.id.recipe_minor));
        assertEquals("适用人数:2人", text(detail, R.id.recipe_peoplenum));
        assertEquals("烹调时间:10分钟", text(detail, R.id.recipe_cookingtime));
        ListView steps = detail.findViewById(R.id.mylistview);
        assertEquals(2, steps.getAdapter().getCount());
        View step = steps.getAdapter().getView(0, null, steps);
        assertEquals("步骤1/2", text(step, R.id.step_num));
        assertEquals("番茄切块，鸡蛋打散。", text(step, R.id.step_pcontent));

        ((Recipe) intent.getSerializableExtra("RECIPE")).setProcess(null);
        // The Recipe edited above is the very object in the intent's extras, so this screen gets a
        // null process and must show no steps.
        steps = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get().findViewById(R.id.mylistview);
        assertEquals(0, steps.getAdapter().getCount());
    }

    @Test
    public void titleBarsGoBackAndOpenRedPackageAndDonate() throws Exception {
        RecipeListActivity activity = open("1");
        Intent intent = tap(activity, 0);
        // The same checks run on the list screen and on a detail screen built from the tapped
        // row's intent.
        for (Activity screen : new Activity[] {activity, Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get()}) {
            screen.findViewById(R.id.redpackage_img).performClick();
            opensAndGoesBack(shadowOf(screen).getNextStartedActivity(), RedPackageActivity.class);
            screen.findViewById(R.id.money_img).performClick();
            opensAndGoesBack(shadowOf(screen).getNextStartedActivity(), DonateActivity.class);
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Checks the intent names the expected screen, its picture has a drawable, and back finishes
     * it.
     */
    private void opensAndGoesBack(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        assertNotNull(((ImageView) opened.findViewById(R.id.picture)).getDrawable());
        opened.findViewById(R.id.back).performClick();
        assertTrue(opened.isFinishing());
    }
}
