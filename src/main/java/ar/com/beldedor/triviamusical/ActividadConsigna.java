/*
 * Runs one trivia question: it reads a Consigna from the launching intent, shows its three options
 * and starts an 11-second countdown. A tap on an option, or the countdown ending, updates the
 * shared Partida singleton: a right answer adds points and anything else costs a life.
 * pintarRespuestaCorrecta then reveals the answer, locks the options and wires the follow-up
 * buttons. With lives left, the next-question button launches a fresh instance of this activity.
 * At zero lives, terminarPartida offers the result screen and, while Partida's flag allows it, a
 * rewarded video whose completion restores a life so play continues.
 */
package ar.com.beldedor.triviamusical;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import ar.com.beldedor.triviamusical.modelo.GeneradorDeConsignas;
import ar.com.beldedor.triviamusical.modelo.Partida;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class ActividadConsigna extends AppCompatActivity {

    private TextView vidas;
    /**
     * Question shown here, deserialized from the "consigna" extra in onCreate; every answer check
     * compares its getRespuesta against a button's text.
     */
    private Consigna laConsigna;
    private TextView puntos;
    /**
     * Countdown created and started in onCreate; stopped through cancelarTimer when the answer is
     * revealed or the activity stops.
     */
    private CountDownTimer timer;
    private MaterialFancyButton opcion1;
    private MaterialFancyButton opcion2;
    private MaterialFancyButton opcion3;
    private MaterialFancyButton verResultado;
    private MaterialFancyButton verVideo;
    private MaterialFancyButton proximaPregunta;
    /**
     * Rewarded ad requested in onCreate; shown only from the verVideo button and only once it has
     * loaded.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Only completion of the video has an effect; every other callback is empty, so a failed load
     * just leaves verVideo doing nothing when tapped.
     */
    private RewardedVideoAdListener videoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {

        }

        @Override
        public void onRewarded(RewardItem rewardItem) {

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Grants the extra life, then undoes terminarPartida's screen: next question appears
            // and the result and video buttons hide. proximaPregunta's listener was already
            // attached by pintarRespuestaCorrecta, so the player can continue at once.
            Partida.getInstance().sumarVida();
            vidas.setText(String.valueOf(Partida.getInstance().getVidas()));
            proximaPregunta.setVisibility(View.VISIBLE);
            verResultado.setVisibility(View.INVISIBLE);
            verVideo.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actividad_consigna);

        // Loading starts as soon as the activity is created, so the video has the whole question
        // time to load before verVideo can appear.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(videoListener);

        loadRewardedVideoAd();

        this.vidas = findViewById(R.id.vidas);

        this.opcion1 = findViewById(R.id.Opcion1);
        this.opcion2 = findViewById(R.id.Opcion2);
        this.opcion3 = findViewById(R.id.Opcion3);
        this.proximaPregunta = findViewById(R.id.ProximaPregunta);
        TextView pregunta = findViewById(R.id.Pregunta);

        // Must carry a Consigna under "consigna", as put by the next-question handler here and by
        // ActividadResultado; without it, the laConsigna calls below throw NullPointerException.
        this.laConsigna = (Consigna) getIntent().getSerializableExtra("consigna");
        this.puntos = findViewById(R.id.puntos);
        this.puntos.setText(String.valueOf(Partida.getInstance().getPuntos()));


        this.vidas.setText(String.valueOf(Partida.getInstance().getVidas()));
        this.verResultado = findViewById(R.id.VerResultado);
        this.verVideo = findViewById(R.id.VerVideo);

        final TextView tiempo = findViewById(R.id.Tiempo);
        // 11000 ms total with ticks every 11 ms; the label shows whole seconds by integer
        // division, e.g. 10990 ms left prints 10'' and the last second prints 0''.
        timer = new CountDownTimer(11000, 11) {

            public void onTick(long millisUntilFinished) {
                tiempo.setText((millisUntilFinished / 1000) + "''");
            }

            // Running out of time costs a life just like a wrong tap, then reveals the answer the
            // same way.
            public void onFinish() {
                Partida.getInstance().perderVida();
                vidas.setText(String.valueOf(Partida.getInstance().getVidas()));
                pintarRespuestaCorrecta();
            }
        }.start();

        this.opcion1.setText(laConsigna.getOpcion1().toUpperCase());
        this.opcion2.setText(laConsigna.getOpcion2().toUpperCase());
        this.opcion3.setText(laConsigna.getOpcion3().toUpperCase());
        pregunta.setText(laConsigna.getPregunta());

        // The three option handlers differ only in which button they read. Button text was
        // uppercased above, so equalsIgnoreCase is what lets an answer stored in any case match. A
        // match scores, anything else costs one life, and both paths end in
        // pintarRespuestaCorrecta.
        this.opcion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laConsigna.getRespuesta().equalsIgnoreCase(opcion1.getText().toString())) {
                    Partida.getInstance().sumarPuntos();
                    puntos.setText(String.valueOf(Partida.getInstance().getPuntos()));
                } else {
                    if (!laConsigna.getRespuesta().equalsIgnoreCase(opcion1.getText().toString())) {
                        Partida.getInstance().perderVida();
                        vidas.setText(String.valueOf(Partida.getInstance().getVidas()));
                    }
                }
                pintarRespuestaCorrecta();
            }
        });

        this.opcion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laConsigna.getRespuesta().equalsIgnoreCase(opcion2.getText().toString())) {
                    Partida.getInstance().sumarPuntos();
                    puntos.setText(String.valueOf(Partida.getInstance().getPuntos()));
                } else {
                    if (!laConsigna.getRespuesta().equalsIgnoreCase(opcion2.getText().toString())) {
                        Partida.getInstance().perderVida();
                        vidas.setText(String.valueOf(Partida.getInstance().getVidas()));
                    }
                }
                pintarRespuestaCorrecta();
            }
        });

        this.opcion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laConsigna.getRespuesta().equalsIgnoreCase(opcion3.getText().toString())) {
                    Partida.getInstance().sumarPuntos();
                    puntos.setText(String.valueOf(Partida.getInstance().getPuntos()));
                } else {
                    if (!laConsigna.getRespuesta().equalsIgnoreCase(opcion3.getText().toString())) {
                        Partida.getInstance().perderVida();
                        vidas.setText(String.valueOf(Partida.getInstance().getVidas()));
                    }
                }
                pintarRespuestaCorrecta();
            }
        });

    }

    /**
     * Cancels the countdown first so onFinish cannot charge another life after a tap. It then
     * finds the button holding the answer and gives it respuestaCorrecta colors, the others
     * respuestaIncorrecta. These are disabled-state colors, which show because all three buttons
     * are disabled right after, so further taps do nothing. Lives above zero show proximaPregunta;
     * exactly zero calls terminarPartida. The follow-up listeners are attached here, so those
     * buttons do nothing before the answer is revealed.
     */
    private void pintarRespuestaCorrecta() {
        cancelarTimer();

        if (this.laConsigna.getRespuesta().equalsIgnoreCase(this.opcion1.getText().toString())) {
            this.opcion1.setDisableBackgroundColor(getResources().getColor(R.color.respuestaCorrecta));
            this.opcion2.setDisableBackgroundColor(getResources().getColor(R.color.respuestaIncorrecta));
            this.opcion3.setDisableBackgroundColor(getResources().getColor(R.color.respuestaIncorrecta));
            this.opcion1.setDisableTextColor(getResources().getColor(android.R.color.white));
            this.opcion2.setDisableTextColor(getResources().getColor(android.R.color.white));
            this.opcion3.setDisableTextColor(getResources().getColor(android.R.color.white));
            if (Partida.getInstance().getVidas() > 0) {
                proximaPregunta.setVisibility(View.VISIBLE);
            } else if (Partida.getInstance().getVidas() == 0) {
                terminarPartida();
            }
            opcion1.setEnabled(false);
            opcion2.setEnabled(false);
            opcion3.setEnabled(false);

        } else if (this.laConsigna.getRespuesta().equalsIgnoreCase(this.opcion2.getText().toString())) {
            this.opcion1.setDisableBackgroundColor(getResources().getColor(R.color.respuestaIncorrecta));
            this.opcion2.setDisableBackgroundColor(getResources().getColor(R.color.respuestaCorrecta));
            this.opcion3.setDisableBackgroundColor(getResources().getColor(R.color.respuestaIncorrecta));
            this.opcion1.setDisableTextColor(getResources().getColor(android.R.color.white));
            this.opcion2.setDisableTextColor(getResources().getColor(android.R.color.white));
            this.opcion3.setDisableTextColor(getResources().getColor(android.R.color.white));
            if (Partida.getInstance().getVidas() > 0) {
                proximaPregunta.setVisibility(View.VISIBLE);
            } else if (Partida.getInstance().getVidas() == 0) {

                terminarPartida();
            }
            this.opcion2.setEnabled(false);
            this.opcion1.setEnabled(false);
            this.opcion3.setEnabled(false);

        } else if (this.laConsigna.getRespuesta().equalsIgnoreCase(this.opcion3.getText().toString())) {
            this.opcion1.setDisableBackgroundColor(getResources().getColor(R.color.respuestaIncorrecta));
            this.opcion2.setDisableBackgroundColor(getResources().getColor(R.color.respuestaIncorrecta));
            this.opcion3.setDisableBackgroundColor(getResources().getColor(R.color.respuestaCorrecta));
            this.opcion1.setDisableTextColor(getResources().getColor(android.R.color.white));
            this.opcion2.setDisableTextColor(getResources().getColor(android.R.color.white));
            this.opcion3.setDisableTextColor(getResources().getColor(android.R.color.white));
            if (Partida.getInstance().getVidas() > 0) {
                proximaPregunta.setVisibility(View.VISIBLE);
            } else if (Partida.getInstance().getVidas() == 0) {
                terminarPartida();
            }
            this.opcion3.setEnabled(false);
            this.opcion1.setEnabled(false);
            this.opcion2.setEnabled(false);
        }

        // Starts a new instance of this activity with a freshly generated Consigna and finishes
        // this one, so each question replaces the previous one instead of stacking.
        this.proximaPregunta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneradorDeConsignas generador = GeneradorDeConsignas.getInstancia();
                Intent intent = new Intent(v.getContext(), ActividadConsigna.class);
                intent.putExtra("consigna", generador.generar());
                startActivity(intent);
                finish();
            }
        });

        // Finishing here means leaving the result screen does not land back on an answered
        // question.
        this.verResultado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultado = new Intent(v.getContext(), ActividadResultado.class);
                startActivity(resultado);
                finish();
            }
        });

        this.verVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the ad has loaded is ignored.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    /**
     * Any exception from cancel is swallowed, so neither onStop nor pintarRespuestaCorrecta can
     * fail here.
     */
    private void cancelarTimer() {
        try {
            this.timer.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * The result button always appears; the video button appears only when Partida's flag is set,
     * with a Tada animation of 1500 ms repeated 3 times. Clearing the flag right away limits the
     * revive offer to once until something sets it again.
     */
    private void terminarPartida() {
        this.verResultado.setVisibility(View.VISIBLE);
        if (Partida.getInstance().getDebeMostrarVideo()) {
            this.verVideo.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Tada)
                    .duration(1500)
                    .repeat(3)
                    .playOn(findViewById(R.id.VerVideo));
            Partida.getInstance().setDebeMostrarVideo(false);
        }
    }

    /**
     * Back opens the AvisoSalirDelJuego dialog instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        AvisoSalirDelJuego dialogo = new AvisoSalirDelJuego();
        dialogo.show(getSupportFragmentManager(), "TAG_MAIN_ACTIVITY");
    }

    /**
     * Requests the rewarded video for its ad unit with a default request; videoListener receives
     * the outcome.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Stopping the countdown when the activity is no longer visible keeps onFinish from charging a
     * life while the player is away.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelarTimer();
    }
}
