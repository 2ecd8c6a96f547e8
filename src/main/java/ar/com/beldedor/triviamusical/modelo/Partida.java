/*
 * Holds the state of the current match in one shared instance: the score, the lives (which start
 * at three), a flag for showing a video, and the chosen playlist.
 */
package ar.com.beldedor.triviamusical.modelo;

import android.util.Log;

public class Partida {
	private static final Partida ourInstance = new Partida();

	private int puntos;
	private int vidas = 3;
	private boolean debeMostrarVideo = true;
	private String playlist;

	public static Partida getInstance() {
		return ourInstance;
	}

	private Partida() {
	}

	public String getPlaylist() {
		return playlist;
	}

	public void setPlaylist(String playlist) {
		this.playlist = playlist;
	}

	public int getVidas() {
		return vidas;
	}

	/**
	 * Returns the same object as getInstance.
	 */
	public static Partida getOurInstance() {
		return ourInstance;
	}

	public int getPuntos() {
		return puntos;
	}

	public void sumarPuntos() {
		this.puntos++;
		Log.i(" partida ", "Puntaje = " + puntos);
	}

	public void perderVida() {
		this.vidas--;
		Log.i(" partida", " vidas = " + vidas);
	}

	/**
	 * Puts the counters and the flag back to their starting values, and also clears the playlist
	 * to null.
	 */
	public void reiniciar() {
		puntos = 0;
		vidas = 3;
		debeMostrarVideo = true;
		playlist = null;
	}

	public void sumarVida(){
		vidas++;
	}

	public boolean getDebeMostrarVideo() {
		return debeMostrarVideo;
	}

	public void setDebeMostrarVideo(boolean debeMostrarVideo) {
		this.debeMostrarVideo = debeMostrarVideo;
	}
}
