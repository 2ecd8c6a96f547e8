package ar.com.beldedor.triviamusical.modelo;

import ar.com.beldedor.triviamusical.Consigna;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GeneradorDeConsignas {

    private List<Track> tracks;
    private List<String> cacheDePreguntasYaGeneradas = new ArrayList<>();

    private static GeneradorDeConsignas instancia = new GeneradorDeConsignas();

    private GeneradorDeConsignas() { }

    public static GeneradorDeConsignas getInstancia() {
        return instancia;
    }

    /**
     * Requires setTracks first, with at least three distinct first-artist names
     * (case-insensitive), or the selection loops cannot finish.
     */
    public Consigna generar() {
        // Obtengo un tipo de consigna al azar
        int cantidadDeTiposDeConsigna = TipoDeConsigna.values().length;
        int indiceSobreEnum = new Random().nextInt(cantidadDeTiposDeConsigna);
        TipoDeConsigna tipo = TipoDeConsigna.values()[indiceSobreEnum];

        // Obtengo 3 canciones al azar: La del tipo que piden, más otras dos para poblar las opciones
        Random random = new Random();
        int indiceSobreLista = random.nextInt(tracks.size());
        TrackInfo cancionSegunTipoDeConsigna = tracks.get(indiceSobreLista).getTrack();
        // Starts equal to the answer so the loop draws at least once, until the first artist
        // differs from the answer's.
        TrackInfo otraCancionParaPoblarOpciones = cancionSegunTipoDeConsigna;
        while (otraCancionParaPoblarOpciones.getArtists().get(0).getName().equalsIgnoreCase(cancionSegunTipoDeConsigna.getArtists().get(0).getName())) {
            otraCancionParaPoblarOpciones = tracks.get(random.nextInt(tracks.size())).getTrack();
        }
        TrackInfo tercerCancionParaPoblarOpciones = cancionSegunTipoDeConsigna;
        // The third track must differ by first artist from both other tracks, so all three artist
        // options are distinct.
        while (tercerCancionParaPoblarOpciones.getArtists().get(0).getName().equalsIgnoreCase(cancionSegunTipoDeConsigna.getArtists().get(0).getName())
                || tercerCancionParaPoblarOpciones.getArtists().get(0).getName().equalsIgnoreCase(otraCancionParaPoblarOpciones.getArtists().get(0).getName())) {
            tercerCancionParaPoblarOpciones = tracks.get(random.nextInt(tracks.size())).getTrack();
        }



        Consigna consigna = tipo.generar(cancionSegunTipoDeConsigna, otraCancionParaPoblarOpciones, tercerCancionParaPoblarOpciones);

        // Question plus answer identifies a consigna. A repeat draws again, so each key is
        // returned once per track list until all of them have been; then the history starts over.
        String key = clave(consigna);
        if (cacheDePreguntasYaGeneradas.contains(key)) {
            if (!quedanConsignasPorGenerar()) {
                cacheDePreguntasYaGeneradas.clear();
            }
            return generar();
        } else {
            cacheDePreguntasYaGeneradas.add(key);
            return consigna;
        }
    }

    private static String clave(Consigna consigna) {
        return consigna.getPregunta() + consigna.getRespuesta();
    }

    // Question and answer come from the first track alone, so each track and type gives one key.
    private boolean quedanConsignasPorGenerar() {
        for (Track track : tracks) {
            for (TipoDeConsigna tipo : TipoDeConsigna.values()) {
                Consigna posible = tipo.generar(track.getTrack(), track.getTrack(), track.getTrack());
                if (!cacheDePreguntasYaGeneradas.contains(clave(posible))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
        // Starts an empty history so keys from the previous track list do not block new questions.
        this.cacheDePreguntasYaGeneradas = new ArrayList<>();
    }
}
