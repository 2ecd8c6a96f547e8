/*
 * Runs as a Robolectric test but mostly prints. It builds the launcher, reads the playlist names
 * from the resources and picks the one given in the playlist system property, or the first. An
 * unknown name ends the run after the list is printed. Otherwise it serves stubs/playlists, taps
 * through AplicacionTest.tocarPlaylist, and prints the toast when no activity started. If the
 * question screen did open, it builds that screen from the started intent, waits 100 ms and prints
 * seven of its texts.
 */
package ar.com.beldedor.triviamusical;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import servidor.ServidorDePlaylists;

/**
 * The start: serves stubs/playlists, opens the launcher as a phone would, taps the playlist named
 * by -Dplaylist (the first one by default) and prints the question screen, or the launcher's message.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        ActividadPrincipal principal = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        List<String> playlists = Arrays.asList(principal.getResources().getStringArray(R.array.playlists));
        String playlist = System.getProperty("playlist", playlists.get(0));
        System.out.println("Playlists: " + playlists + "; elegida: " + playlist);
        if (!playlists.contains(playlist)) {
            return;
        }
        ServidorDePlaylists servidor = new ServidorDePlaylists();
        System.setProperty("api.url", servidor.url());
        AplicacionTest.tocarPlaylist(principal, playlists.indexOf(playlist));
        Intent abierta = shadowOf(principal).getNextStartedActivity();
        // The question screen needs no network, as its Consigna is already in the intent, so the
        // server can stop here.
        servidor.detener();
        if (abierta == null) {
            System.out.println("Mensaje: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        ActividadConsigna consigna = Robolectric.buildActivity(ActividadConsigna.class, abierta).setup().get();
        // 100 ms lets the countdown show its first value, e.g. 10'' as PartidaTest expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int id : new int[]{R.id.Pregunta, R.id.Opcion1, R.id.Opcion2, R.id.Opcion3, R.id.puntos, R.id.vidas, R.id.Tiempo}) {
            System.out.println(consigna.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) consigna.findViewById(id)).getText());
        }
    }
}
