/*
 * Plain JUnit tests of question generation on Track objects that Gson builds from small JSON
 * strings shaped like a playlist item: a "track" object with a name and a one-artist list. The
 * first test calls each TipoDeConsigna directly and checks that the first TrackInfo supplies the
 * subject and the answer, while all three supply options. The second test gives four tracks to the
 * shared GeneradorDeConsignas in two rounds. It checks that questions don't repeat within a round,
 * that options always name three different artists, and that the generator keeps answering once
 * every question is used.
 */
package ar.com.beldedor.triviamusical.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ar.com.beldedor.triviamusical.Consigna;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneradorDeConsignasTest {

    private static Track track(String nombre, String artista) {
        // Names are pasted into the JSON as they are, so they must contain no quote or backslash.
        return new Gson().fromJson("{\"track\":{\"name\":\"" + nombre + "\",\"artists\":[{\"name\":\"" + artista + "\"}]}}", Track.class);
    }

    private static Set<String> opciones(Consigna consigna) {
        // A set ignores the order, and a duplicate option would shrink it below three.
        return new HashSet<>(Arrays.asList(consigna.getOpcion1(), consigna.getOpcion2(), consigna.getOpcion3()));
    }

    @Test
    public void cadaTipoTomaLaRespuestaDelPrimerTrack() {
        TrackInfo uno = track("Mil horas", "Los Abuelos de la Nada").getTrack();
        TrackInfo dos = track("Tren de las 16", "Pappo").getTrack();
        TrackInfo tres = track("Demoliendo hoteles", "Charly García").getTrack();

        Consigna porCancion = TipoDeConsigna.ADIVINAR_ARTISTA_POR_CANCION.generar(uno, dos, tres);
        assertTrue(porCancion.getPregunta().contains("Mil horas"));
        assertEquals("Los Abuelos de la Nada", porCancion.getRespuesta());
        assertEquals(new HashSet<>(Arrays.asList("Los Abuelos de la Nada", "Pappo", "Charly García")), opciones(porCancion));

        Consigna porArtista = TipoDeConsigna.ADIVINAR_CANCION_POR_ARTISTA.generar(uno, dos, tres);
        assertTrue(porArtista.getPregunta().contains("Los Abuelos de la Nada"));
        assertEquals("Mil horas", porArtista.getRespuesta());
        assertEquals(new HashSet<>(Arrays.asList("Mil horas", "Tren de las 16", "Demoliendo hoteles")), opciones(porArtista));
    }

    @Test
    public void noRepiteConsignasHastaAgotarlasYSusArtistasSonDistintosHastaNuevosTracks() {
        List<Track> tracks = Arrays.asList(track("De música ligera", "Soda Stereo"), track("Persiana americana", "SODA STEREO"),
                track("Pasaje", "Pappo"), track("Rezo por vos", "Charly García"));
        // Each option, song or artist, leads to its artist.
        Map<String, String> artistaDe = new HashMap<>();
        for (Track track : tracks) {
            // Lower-casing makes "Soda Stereo" and "SODA STEREO" one artist; both the song and the
            // artist name map to it.
            String artista = track.getTrack().getArtists().get(0).getName().toLowerCase();
            artistaDe.put(track.getTrack().getName(), artista);
            artistaDe.put(track.getTrack().getArtists().get(0).getName(), artista);
        }
        GeneradorDeConsignas generador = GeneradorDeConsignas.getInstancia();
        for (int vuelta = 0; vuelta < 2; vuelta++) {
            // Giving the tracks again starts the second round, which must be able to ask every
            // question afresh.
            generador.setTracks(tracks);
            Set<String> hechas = new HashSet<>();
            // Four questions by song and four by artist, as the two Soda Stereo songs give two answers.
            for (int i = 0; i < 8; i++) {
                Consigna consigna = generador.generar();
                // add returns false for a pair already asked in this round.
                assertTrue(hechas.add(consigna.getPregunta() + consigna.getRespuesta()));
                assertTrue(opciones(consigna).contains(consigna.getRespuesta()));
                Set<String> artistas = new HashSet<>();
                for (String opcion : opciones(consigna)) {
                    artistas.add(artistaDe.get(opcion));
                }
                // Three options must lead to three distinct artists, so the two Soda Stereo songs
                // never appear side by side.
                assertEquals(3, artistas.size());
            }
            // Every question has been asked, so the next one is a repeat instead of a stack overflow.
            Consigna repetida = generador.generar();
            assertTrue(hechas.contains(repetida.getPregunta() + repetida.getRespuesta()));
        }
    }
}
