/*
 * Retrofit endpoint: GET using the playlist string as the whole path, with the body read as a
 * Playlist.
 */
package ar.com.beldedor.triviamusical.api;

import ar.com.beldedor.triviamusical.modelo.Playlist;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SpotifyInterface {

	@GET("/{playlist}")
	Call<Playlist> obtenerPlaylist(@Path("playlist") String playlist);

}
