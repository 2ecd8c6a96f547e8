/*
 * Robolectric tests of the launcher against a local ServidorDePlaylists. Before each test the
 * server starts, its address goes into the api.url property, and ActividadPrincipal is built from
 * the package's launch intent; afterwards the server stops. The reply's screen work is posted to
 * the main thread, so tocarPlaylist taps a row and polls, sleeping and draining the main looper,
 * until an activity start or a toast shows up. The tests check the opened question, the message
 * for an unknown playlist, and the Application class and messaging services the manifest declares.
 */
package ar.com.beldedor.triviamusical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import ar.com.beldedor.triviamusical.modelo.Partida;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import servidor.ServidorDePlaylists;

@RunWith(RobolectricTestRunner.class)
public class AplicacionTest {

    private final Application aplicacion = RuntimeEnvironment.getApplication();
    private ServidorDePlaylists servidor;
    private ActividadPrincipal principal;

    @Before
    public void iniciar() throws Exception {
        servidor = new ServidorDePlaylists();
        // The server binds port 0, so it gets a free port and the URL can differ each test; that
        // is why it is set again every time.
        System.setProperty("api.url", servidor.url());
        // Building from the launch intent checks that the manifest makes ActividadPrincipal the
        // launcher, as a phone would start it.
        Intent lanzador = aplicacion.getPackageManager().getLaunchIntentForPackage(aplicacion.getPackageName());
        principal = Robolectric.buildActivity(ActividadPrincipal.class, lanzador).setup().get();
    }

    @After
    public void detener() {
        servidor.detener();
    }

    /** Taps a playlist and waits until a screen opens or the launcher shows its message. */
    static void tocarPlaylist(ActividadPrincipal principal, int posicion) throws InterruptedException {
        ((ListView) principal.findViewById(R.id.playlists)).performItemClick(null, posicion, posicion);
        // Gives up after 500 rounds of 10 ms, about 5 seconds. peekNextStartedActivity leaves the
        // intent queued, so the test can still take it afterwards with getNextStartedActivity.
        for (int i = 0; i < 500 && shadowOf(principal).peekNextStartedActivity() == null
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            // Runs the Runnables that runOnUiThread posted from the callback thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unaPlaylistAbreSuPrimeraConsigna() throws Exception {
        tocarPlaylist(principal, 0);
        Intent abierta = shadowOf(principal).getNextStartedActivity();
        assertEquals(ActividadConsigna.class.getName(), abierta.getComponent().getClassName());
        assertEquals("rock-nacional", Partida.getInstance().getPlaylist());
        Consigna consigna = (Consigna) abierta.getSerializableExtra("consigna");
        // Reads the same file the server returned, so every option must be a song or artist name
        // from it.
        String tracks = new String(Files.readAllBytes(Paths.get("stubs/playlists/rock-nacional.json")), StandardCharsets.UTF_8);
        for (String opcion : new String[]{consigna.getOpcion1(), consigna.getOpcion2(), consigna.getOpcion3()}) {
            // Wrapping the option in quotes requires it to match a whole JSON string value, not
            // just part of one.
            assertTrue(tracks.contains("\"" + opcion + "\""));
        }
    }

    @Test
    public void unaPlaylistQueElServidorNoConoceAvisaYSeQueda() throws Exception {
        // Position 2 names a playlist with no JSON file in stubs/playlists, so the server answers
        // 404.
        tocarPlaylist(principal, 2);
        assertEquals(principal.getString(R.string.playlist_no_disponible), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(principal).getNextStartedActivity());
    }

    @Test
    public void declaraLaAplicacionYLosServiciosDeMensajeria() {
        assertTrue(aplicacion instanceof TriviaMusicalApplication);
        PackageManager paquetes = aplicacion.getPackageManager();
        // Asks for services in this package that handle the messaging action and takes the first
        // match, which must be MyFirebaseMessagingService.
        assertEquals(MyFirebaseMessagingService.class.getName(), paquetes.queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(aplicacion.getPackageName()), 0)
                .get(0).serviceInfo.name);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), paquetes.queryIntentServices(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(aplicacion.getPackageName()), 0)
                .get(0).serviceInfo.name);
    }
}
