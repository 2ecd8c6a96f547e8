package ar.com.beldedor.triviamusical.modelo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A playlist as the API sends it; its tracks come under "items".
 */
public class Playlist {
	@SerializedName("items")
	private List<Track> tracks;

	public List<Track> getTracks() {
		return tracks;
	}
}
