/*
 * Robolectric tests of the question and result screens, without the network. Before each test the
 * shared Partida is reset to rock-nacional, and the shared GeneradorDeConsignas gets the tracks
 * Gson parses from the stub JSON. abrirConsigna spends lives and builds ActividadConsigna with a
 * fresh Consigna; abrirResultado adds points and builds ActividadResultado. tocar and esperar
 * drain or advance the main looper, so clicks and the countdown take effect. The assertions read
 * texts, button visibility and colours, started intents, the default SharedPreferences and the log
 * lines the FirebaseAnalytics stub writes.
 */
package ar.com.beldedor.triviamusical;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import ar.com.beldedor.triviamusical.modelo.GeneradorDeConsignas;
import ar.com.beldedor.triviamusical.modelo.Partida;
import ar.com.beldedor.triviamusical.modelo.Playlist;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PartidaTest {

    private static final int[] OPCIONES = {R.id.Opcion1, R.id.Opcion2, R.id.Opcion3};
    /**
     * The key the tests expect the best score under: the text "mayor puntaje" followed directly by
     * the playlist name.
     */
    private static final String CLAVE = "mayor puntajerock-nacional";

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private AppCompatActivity actividad;
    private Consigna consigna;

    @Before
    public void empezarPartida() throws IOException {
        // Partida and the generator are shared instances reached through static getters, so each
        // test sets them up again before use.
        Partida.getInstance().reiniciar();
        Partida.getInstance().setPlaylist("rock-nacional");
        try (FileReader archivo = new FileReader("stubs/playlists/rock-nacional.json")) {
            // Parses the same file ServidorDePlaylists serves, which skips HTTP entirely.
            GeneradorDeConsignas.getInstancia().setTracks(new Gson().fromJson(archivo, Playlist.class).getTracks());
        }
    }

    /**
     * Lives are lost before the screen opens: a game starts with 3 (as the first test shows), so
     * abrirConsigna(2) leaves 1 and one wrong answer leaves 0.
     */
    private void abrirConsigna(int vidasPerdidas) {
        for (int i = 0; i < vidasPerdidas; i++) {
            Partida.getInstance().perderVida();
        }
        consigna = GeneradorDeConsignas.getInstancia().generar();
        actividad = Robolectric.buildActivity(ActividadConsigna.class,
                new Intent(RuntimeEnvironment.getApplication(), ActividadConsigna.class).putExtra("consigna", consigna)).setup().get();
    }

    /**
     * Points are added before the screen opens, so abrirResultado(3) shows a score of "3".
     */
    private void abrirResultado(int puntos) {
        for (int i = 0; i < puntos; i++) {
            Partida.getInstance().sumarPuntos();
        }
        actividad = Robolectric.buildActivity(ActividadResultado.class).setup().get();
    }

    private String texto(int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    private int opcion(boolean correcta) {
        for (int id : OPCIONES) {
            // Options appear upper-cased, so the comparison ignores case; the first button whose
            // match equals correcta is returned, e.g. opcion(false) gives the first wrong option.
            if (consigna.getRespuesta().equalsIgnoreCase(texto(id)) == correcta) {
                return id;
            }
        }
        throw new AssertionError();
    }

    private void tocar(int id) {
        actividad.findViewById(id).performClick();
        // Runs the work the click posted before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void esperar(long milisegundos) {
        // idleFor moves the looper's clock forward, so delayed callbacks such as the countdown
        // fire as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    private Intent abierta(Class<?> clase) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // checked once.
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The expected visibilities are given in the order ProximaPregunta, VerResultado, VerVideo;
     * comparing them as lists makes a failure show all three.
     */
    private void assertBotones(int proximaPregunta, int verResultado, int verVideo) {
        assertEquals(Arrays.asList(proximaPregunta, verResultado, verVideo), Arrays.asList(
                actividad.findViewById(R.id.ProximaPregunta).getVisibility(),
                actividad.findViewById(R.id.VerResultado).getVisibility(),
                actividad.findViewById(R.id.VerVideo).getVisibility()));
    }

    private void assertRespuestaRevelada() {
        int correcta = opcion(true);
        for (int id : OPCIONES) {
            View boton = actividad.findViewById(id);
            assertFalse(boton.isEnabled());
            // The right button must show respuestaCorrecta and the others respuestaIncorrecta. The
            // cast holds only if the background was set as a plain colour.
            assertEquals(actividad.getResources().getColor(id == correcta ? R.color.respuestaCorrecta : R.color.respuestaIncorrecta),
                    ((ColorDrawable) boton.getBackground()).getColor());
        }
    }

    private boolean registrado(String evento) {
        // The FirebaseAnalytics stub logs each event as one line "name key=value ..." under this
        // tag, e.g. "post_score score=3".
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals(evento));
    }

    @Test
    public void muestraLaConsignaConPuntosVidasYCuentaRegresiva() {
        abrirConsigna(0);
        assertEquals(consigna.getPregunta(), texto(R.id.Pregunta));
        assertEquals(consigna.getOpcion1().toUpperCase(), texto(R.id.Opcion1));
        assertEquals(consigna.getOpcion2().toUpperCase(), texto(R.id.Opcion2));
        assertEquals(consigna.getOpcion3().toUpperCase(), texto(R.id.Opcion3));
        assertEquals("0", texto(R.id.puntos));
        assertEquals("3", texto(R.id.vidas));
        // At 10.1 s the counter reads 0'' but no button shows yet;
        // sinRespuestaEnDiezSegundosQuitaUnaVida sees the timeout handled by 11 s.
        esperar(100);
        assertEquals("10''", texto(R.id.Tiempo));
        esperar(10000);
        assertEquals("0''", texto(R.id.Tiempo));
        assertBotones(INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Test
    public void respuestaCorrectaSumaUnPuntoYElTiempoYaNoQuitaVidas() {
        abrirConsigna(0);
        tocar(opcion(true));
        assertEquals("1", texto(R.id.puntos));
        assertRespuestaRevelada();
        assertBotones(VISIBLE, INVISIBLE, INVISIBLE);
        // Waits well past the 10 s countdown: once answered, running out of time costs no life.
        esperar(12000);
        assertEquals("3", texto(R.id.vidas));
    }

    @Test
    public void respuestaIncorrectaQuitaUnaVida() {
        abrirConsigna(0);
        tocar(opcion(false));
        assertEquals("0", texto(R.id.puntos));
        assertEquals("2", texto(R.id.vidas));
        assertRespuestaRevelada();
        assertBotones(VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Test
    public void sinRespuestaEnDiezSegundosQuitaUnaVida() {
        abrirConsigna(0);
        // 11 s passes the 10 s countdown, so the unanswered question costs a life: 3 - 1 = 2.
        esperar(11000);
        assertEquals("2", texto(R.id.vidas));
        assertRespuestaRevelada();
        assertBotones(VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Test
    public void proximaPreguntaAbreOtraConsigna() {
        abrirConsigna(0);
        tocar(opcion(true));
        tocar(R.id.ProximaPregunta);
        Consigna nueva = (Consigna) abierta(ActividadConsigna.class).getSerializableExtra("consigna");
        // Question and answer are compared together, since the generator does not repeat a pair
        // until all are used.
        assertNotEquals(consigna.getPregunta() + consigna.getRespuesta(), nueva.getPregunta() + nueva.getRespuesta());
        assertTrue(actividad.isFinishing());
    }

    @Test
    public void sinVidasTerminaYOfreceElVideoUnaVezPorPartida() {
        // 1 life left, and the wrong answer makes 0, so both VerResultado and VerVideo appear.
        abrirConsigna(2);
        tocar(opcion(false));
        assertEquals("0", texto(R.id.vidas));
        assertBotones(INVISIBLE, VISIBLE, VISIBLE);
        tocar(R.id.VerResultado);
        abierta(ActividadResultado.class);

        // Without a reset the same game goes on. After one life comes back, a wrong answer empties
        // it again, and only VerResultado shows because the video was already offered, though
        // never watched.
        Partida.getInstance().sumarVida();
        abrirConsigna(0);
        tocar(opcion(false));
        assertBotones(INVISIBLE, VISIBLE, INVISIBLE);
    }

    @Test
    public void verElVideoDaUnaVidaYSigueLaPartida() {
        abrirConsigna(2);
        tocar(opcion(false));
        // The RewardedVideoAd stub plays to its end inside show and calls onRewarded, so the life
        // arrives at once: 0 + 1 = 1.
        tocar(R.id.VerVideo);
        assertEquals("1", texto(R.id.vidas));
        assertBotones(VISIBLE, INVISIBLE, INVISIBLE);
    }

    private AlertDialog avisoDeSalida() {
        // Back opens the dialog as a fragment tagged "TAG_MAIN_ACTIVITY"; idle lets that
        // transaction run before the lookup.
        actividad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) actividad.getSupportFragmentManager().findFragmentByTag("TAG_MAIN_ACTIVITY")).getDialog();
    }

    @Test
    public void atrasPreguntaAntesDeSalir() {
        abrirConsigna(0);
        AlertDialog aviso = avisoDeSalida();
        aviso.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(aviso.isShowing());
        assertFalse(actividad.isFinishing());

        // A second back press brings up a new dialog; yes finishes the screen.
        avisoDeSalida().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actividad.isFinishing());
    }

    @Test
    public void elResultadoMuestraElPuntajeYGuardaElMejorDeLaPlaylist() {
        // A stored best of 2 against a score of 3: the screen shows 3, the key is rewritten and
        // post_score is logged.
        prefs.edit().putInt(CLAVE, 2).commit();
        abrirResultado(3);
        assertEquals("3", texto(R.id.puntaje));
        assertEquals("3", texto(R.id.mejorPuntaje));
        assertEquals(3, prefs.getInt(CLAVE, 0));
        assertTrue(registrado("post_score score=3"));
    }

    @Test
    public void elMejorPuntajeSoloCambiaSiEsSuperado() {
        prefs.edit().putInt(CLAVE, 5).commit();
        abrirResultado(3);
        assertEquals("5", texto(R.id.mejorPuntaje));
        assertEquals(5, prefs.getInt(CLAVE, 0));

        // With no stored value and a score of 0 the best reads 0 and no key is written, so a score
        // must beat the default of 0 to be saved.
        prefs.edit().clear().commit();
        Partida.getInstance().reiniciar();
        Partida.getInstance().setPlaylist("rock-nacional");
        abrirResultado(0);
        assertEquals("0", texto(R.id.mejorPuntaje));
        assertFalse(prefs.contains(CLAVE));
    }

    @Test
    public void jugarDeNuevoEmpiezaOtraPartidaConLaMismaPlaylist() {
        // After the tap, points are back to 0 and lives to 3, the playlist is kept, and a new
        // question screen opens.
        abrirResultado(4);
        tocar(R.id.jugarDeNuevo);
        assertTrue(registrado("select_content value=Jugar de nuevo"));
        assertEquals(0, Partida.getInstance().getPuntos());
        assertEquals(3, Partida.getInstance().getVidas());
        assertEquals("rock-nacional", Partida.getInstance().getPlaylist());
        assertTrue(abierta(ActividadConsigna.class).getSerializableExtra("consigna") instanceof Consigna);
        assertTrue(actividad.isFinishing());
    }

    @Test
    public void volverCierraElResultado() {
        abrirResultado(1);
        tocar(R.id.volver);
        assertTrue(actividad.isFinishing());
    }

    @Test
    public void compartirOfreceElTexto() {
        abrirResultado(1);
        tocar(R.id.botonCompartir);
        // Sharing starts a chooser that wraps an ACTION_SEND plain-text intent.
        Intent selector = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Estoy jugando"));
    }
}
