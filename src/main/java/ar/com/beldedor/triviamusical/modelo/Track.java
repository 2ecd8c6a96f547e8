/*
 * Holder for one TrackInfo, whose song data is read through getTrack.
 */
package ar.com.beldedor.triviamusical.modelo;

public class Track {
	private TrackInfo track;

	public TrackInfo getTrack() {
		return track;
	}

	public void setTrack(TrackInfo track) {
		this.track = track;
	}
}
