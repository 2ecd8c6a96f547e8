/*
 * Shows the end-of-game screen: a banner ad, the final score from the shared Partida, and the best
 * score kept per playlist in the default SharedPreferences, updated when beaten. It also logs the
 * score to Firebase Analytics. It offers three buttons: play again with the same playlist, go back
 * by finishing, or share a text through the system chooser.
 */
package ar.com.beldedor.triviamusical;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import ar.com.beldedor.triviamusical.modelo.GeneradorDeConsignas;
import ar.com.beldedor.triviamusical.modelo.Partida;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class ActividadResultado extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actividad_resultado);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        MaterialFancyButton jugarDeNuevo = findViewById(R.id.jugarDeNuevo);
        MaterialFancyButton volver = findViewById(R.id.volver);
        TextView puntajeTextView = findViewById(R.id.puntaje);
        MaterialFancyButton botonCompartir = findViewById(R.id.botonCompartir);
        TextView mayorPuntajeTextview = findViewById(R.id.mejorPuntaje);
        jugarDeNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("value", "Jugar de nuevo");
                FirebaseAnalytics.getInstance(ActividadResultado.this).logEvent("select_content", params);

                // The playlist is read before reiniciar and set back after it, so the new game
                // keeps the current playlist whatever reiniciar resets. A new question screen then
                // starts with a generated Consigna under the "consigna" extra that
                // ActividadConsigna reads.
                String playlistActual = Partida.getInstance().getPlaylist();
                Partida.getInstance().reiniciar();
                Partida.getInstance().setPlaylist(playlistActual);
                GeneradorDeConsignas generador = GeneradorDeConsignas.getInstancia();
                Intent intent = new Intent(v.getContext(), ActividadConsigna.class);
                intent.putExtra("consigna", generador.generar());
                startActivity(intent);
                finish();
            }
        });
        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        puntajeTextView.setText(String.valueOf(Partida.getInstance().getPuntos()));

        // El mejor puntaje se guarda por playlist
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The playlist name is appended with no separator, e.g. playlist "rock" gives key "mayor
        // puntajerock"; a missing key reads as 0.
        String claveMayorPuntaje = "mayor puntaje" + Partida.getInstance().getPlaylist();
        int maximoPuntaje = prefs.getInt(claveMayorPuntaje, 0);
        // Only a strictly higher score overwrites: with 7 stored and a score of 9 it saves and
        // shows 9, while with 9 stored and a score of 9 it just shows 9. commit writes
        // synchronously before the label is set.
        if (maximoPuntaje < Partida.getInstance().getPuntos()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(claveMayorPuntaje, Partida.getInstance().getPuntos());
            editor.commit();
            mayorPuntajeTextview.setText(String.valueOf(Partida.getInstance().getPuntos()));
        } else {
            mayorPuntajeTextview.setText(String.valueOf(maximoPuntaje));
        }
        // Logs the final score as a standard POST_SCORE event, sent as a string.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCORE, String.valueOf(Partida.getInstance().getPuntos()));
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);

        botonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Estoy jugando a la mejor trivia musical del momento. ¡No te quedes afuera! https://play.google.com/store/apps/details?id=ar.com.beldedor.triviamusical");
                startActivity(Intent.createChooser(sendIntent, "Compartir con"));
            }
        });
    }
}
