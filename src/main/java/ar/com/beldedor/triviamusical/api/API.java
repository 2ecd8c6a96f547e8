/*
 * Fetches a playlist asynchronously. Each call builds a new Retrofit client whose base URL comes
 * from the "api.url" system property, falling back to a default, and which converts responses with
 * Gson.
 */
package ar.com.beldedor.triviamusical.api;

import ar.com.beldedor.triviamusical.modelo.Playlist;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

	public static void obtenerPlaylist(String playlist, Callback<Playlist> callback) {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty("api.url", "https://api.example"))
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.build();

		SpotifyInterface service = retrofit.create(SpotifyInterface.class);

		Call<Playlist> call = service.obtenerPlaylist(playlist);
		// enqueue returns at once, and the callback later receives either the Playlist or the
		// failure.
		call.enqueue(callback);
	}
}
