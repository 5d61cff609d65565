/*
 * Robolectric tests that drive the app end to end against ApiStub: signing in, listing, searching
 * and opening commerces, QR checks, account calls and JSON reading. Before each test the stub
 * starts and the session is filled from a real login. The helpers poll with the main looper idled,
 * so main-thread deliveries run, and they read dialogs and list rows as text.
 */
package com.ixberio.klikinapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.location.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.widget.SearchView;

import com.ixberio.klikinapp.domain.qrcodes.CheckQrUsecase;
import com.ixberio.klikinapp.model.entities.*;
import com.ixberio.klikinapp.model.repository.SecurityRepository;
import com.ixberio.klikinapp.model.rest.datasources.SecurityRestDataSource;
import com.ixberio.klikinapp.views.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.annotation.Annotation;
import java.util.*;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Observable;
import stubs.ApiStub;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final SecurityRepository mSecurity = IxberioApplication.getComponent().securityRepository();
    private final IxberioSession mSession = IxberioSession.getInstance();

    @Before
    public void signIn() throws Exception {
        ApiStub.start();
        // Logs in through the repository and copies token and customer into the session, as
        // LoginActivity does.
        SecurityDTO security = first(mSecurity.login("ana@mail-host.example", "toto1234"));
        mSession.setToken(security.getToken());
        mSession.setCustomer(security.getCustomer());
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds in all, idling the main looper
     * on each pass so observeOn(mainThread) results are delivered. It fails if the condition is
     * still false at the end.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T> T first(Observable<T> observable) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        // Items and errors go into one list, so the first signal is returned whether it is a value
        // or a Throwable. A null item still counts, so a null answer comes back as null.
        observable.subscribe(results::add, results::add);
        await(() -> !results.isEmpty());
        return (T) results.get(0);
    }

    private static boolean fails(Observable<?> observable) throws InterruptedException {
        // True only when the first signal is an HttpException error.
        return first(observable) instanceof HttpException;
    }

    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Formats the latest dialog as "title: message", or returns null if none has been shown.
        return dialog == null ? null : shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    private static List<String> rows(CommercesListActivity activity, int... tap) {
        // Returns null while the progress indicator is visible, meaning the list is still loading.
        if (activity.findViewById(R.id.progress).getVisibility() == View.VISIBLE) return null;
        ListView list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            rows.add(row.getText().toString());
            // Builds each row through the adapter and clicks the row at index tap[0], which fires
            // the listener set in getView.
            if (tap.length > 0 && tap[0] == i) row.performClick();
        }
        return rows;
    }

    private static void signIn(LoginActivity activity, String password) {
        ((TextView) activity.findViewById(R.id.email)).setText("ana@mail-host.example");
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    /** The README's start. */
    @Test
    public void launcherSignsInToTheListUntilTheTokenIsRefused() throws Exception {
        // Starts signed out, then opens the login screen with the launcher intent.
        mSession.invalidate();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName())).setup().get();
        signIn(login, "");
        // No await is needed here, because empty fields are rejected synchronously before any
        // request.
        assertEquals("Error: Enter your email and password.", dialog());
        signIn(login, "wrong");
        await(() -> "Error: Wrong email or password.".equals(dialog()));
        signIn(login, "toto1234");
        await(login::isFinishing);
        CommercesListActivity list = Robolectric.buildActivity(CommercesListActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Without the location permission, no row carries a distance.
        await(() -> List.of("Retiro", "Sol", "Delivery").equals(rows(list)));

        // An unknown token makes the next search fail. The session is then expected to be cleared
        // and the login screen started, as IxberioApplication does on InvalidSessionEvent.
        mSession.setToken("unknown");
        ((SearchView) list.findViewById(R.id.search)).setQuery("sol", true);
        await(() -> "Error: No commerces found.".equals(dialog()));
        assertNull(mSession.getCustomer());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listIsNearestFirstSearchesTheGroupAndOpensFavorites() throws Exception {
        // Grants the permission and places the last GPS fix where Sol is expected at 0 m.
        shadowOf(mApp).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.417);
        location.setLongitude(-3.7035);
        shadowOf(mApp.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        CommercesListActivity activity = Robolectric.setupActivity(CommercesListActivity.class);
        // Nearest first, with the commerce that has no distance last.
        await(() -> List.of("Sol (0 m)", "Retiro (2481 m)", "Delivery").equals(rows(activity)));
        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("sol", true);
        await(() -> List.of("Sol (0 m)").equals(rows(activity)));
        // An empty query brings every commerce back, and tapping row 1, Retiro, opens its details
        // dialog.
        search.setQuery("", true);
        await(() -> rows(activity, 1) != null);
        assertEquals("Retiro: Pizza\nAlcala 90", dialog());

        // The favorites button opens a second list in favorites mode, where tapping Sol asks for
        // account confirmation.
        activity.findViewById(R.id.favorites).performClick();
        CommercesListActivity favorites = Robolectric.buildActivity(CommercesListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> List.of("Retiro", "Sol", "Delivery").equals(rows(favorites, 1)));
        assertEquals("Account confirmation: Confirm your account at Sol.", dialog());
    }

    @Test
    public void qrCheckPassesOnlyTheConfigOfTheGroupsCommerces() throws Exception {
        CheckQrUsecase checkQr = IxberioApplication.getComponent().checkQrUsecase();
        // A100 maps to Retiro's config, B200 emits null, and Z9 fails with an HTTP error.
        assertEquals("Retiro", first(checkQr.execute(new QrCodeConfigRequestDTO("order", "A100"))).getCommerce().getName());
        assertNull(first(checkQr.execute(new QrCodeConfigRequestDTO("order", "B200"))));
        assertTrue(fails(checkQr.execute(new QrCodeConfigRequestDTO("order", "Z9"))));
    }

    @Test
    public void accountCallsGetTheApisAnswersWithTheSessionHeaders() throws Exception {
        assertEquals(1, first(mSecurity.getLopdInfo(mSession.getCustomer().getId())).size());
        // The last request must have carried every listed header.
        assertTrue(List.of("Accept-Language", "x-ixberio-os", "x-ixberio-source", "x-ixberio-appversion", "x-ixberio-whitelabelgroupid",
                "x-ixberio-contractid", "token", "x-ixberio-token", "x-ixberio-username").stream().allMatch(ApiStub.lastHeaders::containsKey));
        SecurityDTO facebook = first(mSecurity.registerByFacebook(new FacebookRegistrationDTO("fb", "ana@mail-host.example")));
        assertEquals(mSession.getCustomer().getId(), facebook.getCustomer().getId());
        mSession.invalidate();
        // While signed out, a password reminder still succeeds and sends neither the token nor the
        // username header.
        assertFalse(fails(mSecurity.rememberPassword("ana@mail-host.example")));
        assertFalse(ApiStub.lastHeaders.containsKey("token") || ApiStub.lastHeaders.containsKey("x-ixberio-username"));

        SecurityDTO registered = first(mSecurity.registerByEmail(new EmailRegistrationDTO("new@mail-host.example", "pw")));
        mSession.setToken(registered.getToken());
        // Each step uses the token from the step before: register, refresh, then remove that
        // account; logout then uses the Facebook token.
        mSession.setToken(first(mSecurity.refreshToken()).getToken());
        assertEquals("OK", first(mSecurity.removeAccount(registered.getCustomer().getId(), new RemoveAccountRequestDTO("pw"))));
        mSession.setToken(facebook.getToken());
        assertEquals("OK", first(mSecurity.logout()));
    }

    private static Object read(Class<?> type, String json) throws Exception {
        // Parses through the data source's Retrofit converter, so the JSON is read exactly as API
        // responses are.
        return new SecurityRestDataSource().getApiAdapter().responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(null, json));
    }

    @Test
    public void bodiesReadDoublesIntoIntegersAndDatesInUtc() throws Exception {
        // 120.0 becomes 120, "3.0" becomes 3, null stays null, and one day after the epoch is
        // 86400000 ms.
        assertEquals(120, (int) ((CommerceDTO) read(CommerceDTO.class, "{\"distance\": 120.0}")).getDistance());
        assertEquals(3L, read(Long.class, "3.0"));
        assertNull(read(Long.class, "null"));
        assertEquals(new Date(86400000L), read(Date.class, "\"1970-01-02T00:00:00.000Z\""));
    }
}
