/*
 * Lists the names from the playlists string array. A tap resets the shared Partida, stores the
 * chosen name in it and asks API.obtenerPlaylist for that playlist. A successful response hands
 * its tracks to the shared GeneradorDeConsignas, whose first Consigna goes to ActividadConsigna
 * under the "consigna" extra. An error status or a failed call shows the playlist_no_disponible
 * toast instead, and the launcher stays open.
 */
package ar.com.beldedor.triviamusical;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import ar.com.beldedor.triviamusical.api.API;
import ar.com.beldedor.triviamusical.modelo.GeneradorDeConsignas;
import ar.com.beldedor.triviamusical.modelo.Partida;
import ar.com.beldedor.triviamusical.modelo.Playlist;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Lists the playlists; tapping one starts a new game with its tracks.
 */
public class ActividadPrincipal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actividad_principal);

        ListView playlists = findViewById(R.id.playlists);
        playlists.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.playlists)));
        playlists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the array's strings, so the tapped item is the playlist name
                // itself, e.g. "rock-nacional" at position 0 in the tests.
                jugar((String) parent.getItemAtPosition(position));
            }
        });
    }

    private void jugar(String playlist) {
        Partida.getInstance().reiniciar();
        // Both steps happen before the request goes out, so the name is stored even when the
        // request then fails.
        Partida.getInstance().setPlaylist(playlist);
        API.obtenerPlaylist(playlist, new Callback<Playlist>() {
            @Override
            public void onResponse(Call<Playlist> call, final Response<Playlist> response) {
                // Retrofit may call back off the main thread, so the screen work is posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply with an error status, such as the 404 the test server gives for
                        // an unknown name, is treated like a network failure.
                        if (!response.isSuccessful()) {
                            avisarError();
                            return;
                        }
                        GeneradorDeConsignas generador = GeneradorDeConsignas.getInstancia();
                        generador.setTracks(response.body().getTracks());
                        Intent intent = new Intent(ActividadPrincipal.this, ActividadConsigna.class);
                        // generar runs after setTracks so it draws from this playlist's tracks;
                        // Consigna being Serializable is what lets it travel in the intent.
                        intent.putExtra("consigna", generador.generar());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Call<Playlist> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avisarError();
                    }
                });
            }
        });
    }

    private void avisarError() {
        Toast.makeText(this, R.string.playlist_no_disponible, Toast.LENGTH_SHORT).show();
    }
}
