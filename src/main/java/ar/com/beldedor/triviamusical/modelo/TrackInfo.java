package ar.com.beldedor.triviamusical.modelo;

import java.util.List;

/**
 * A song: its name and its artists, the first one being the main artist.
 */
public class TrackInfo {
	private String name;
	private List<Artist> artists;

	public String getName() {
		return name;
	}

	public List<Artist> getArtists() {
		return artists;
	}
}
