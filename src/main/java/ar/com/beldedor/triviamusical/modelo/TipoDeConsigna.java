/*
 * Two kinds of question, each turning three tracks into a Consigna. Track1 alone supplies the
 * question text and the correct answer. Track2 and track3 supply only the two wrong options, taken
 * as either the first artist's name or the song title. The three options are shuffled, so the
 * correct one can land in any slot.
 */
package ar.com.beldedor.triviamusical.modelo;

import ar.com.beldedor.triviamusical.Consigna;

import java.util.ArrayList;
import java.util.Collections;

public enum TipoDeConsigna {

    ADIVINAR_ARTISTA_POR_CANCION {
        @Override
        public Consigna generar(TrackInfo track1, TrackInfo track2, TrackInfo track3) {
            Consigna consigna = new Consigna();

            consigna.setPregunta(" ¿De quién es el tema \"" + track1.getName() + "\"?");

            // Only the first listed artist is used; a track with an empty artist list throws
            // IndexOutOfBoundsException here.
            String respuesta = track1.getArtists().get(0).getName();
            consigna.setRespuesta(track1.getArtists().get(0).getName());

            String otraOpcion = track2.getArtists().get(0).getName();
            String otraOpcion2 = track3.getArtists().get(0).getName();

            ArrayList<String> opciones = new ArrayList<>();
            opciones.add(respuesta);
            opciones.add(otraOpcion);
            opciones.add(otraOpcion2);
            // Only the order changes, never the strings. For example, [A, B, C] may become [C, A,
            // B], making C opcion1.
            Collections.shuffle(opciones);

            consigna.setOpcion1(opciones.get(0));
            consigna.setOpcion2(opciones.get(1));
            consigna.setOpcion3(opciones.get(2));

            return consigna;
        }
    },
    ADIVINAR_CANCION_POR_ARTISTA {
        @Override
        public Consigna generar(TrackInfo track1, TrackInfo track2, TrackInfo track3) {
            Consigna consigna = new Consigna();

            consigna.setPregunta(" ¿Qué canción es interpretada por \"" + track1.getArtists().get(0).getName() + "\"?");

            // Here the answer is the song title, and the artist appears only in the question.
            String respuesta = track1.getName();
            consigna.setRespuesta(track1.getName());

            String otraOpcion = track2.getName();
            String otraOpcion2 = track3.getName();

            ArrayList<String> opciones = new ArrayList<>();
            opciones.add(respuesta);
            opciones.add(otraOpcion);
            opciones.add(otraOpcion2);
            Collections.shuffle(opciones);

            consigna.setOpcion1(opciones.get(0));
            consigna.setOpcion2(opciones.get(1));
            consigna.setOpcion3(opciones.get(2));

            return consigna;
        }
    };

    /**
     * The track being asked about goes first, followed by the two tracks that fill the wrong
     * options.
     */
    public abstract Consigna generar(TrackInfo track1, TrackInfo track2, TrackInfo track3);
}
