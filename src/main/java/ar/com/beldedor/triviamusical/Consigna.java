/*
 * Plain holder for one question: its text, the right answer and three option strings, each with a
 * getter and setter and no checks, so any field may stay null. Being Serializable lets it travel
 * as an Intent extra. PartidaTest finds the right button by comparing respuesta with the option
 * text, ignoring case, since the screen shows options upper-cased.
 */
package ar.com.beldedor.triviamusical;

import java.io.Serializable;

/**
 * One question with its answer and three options. Travels between screens under "consigna".
 */
public class Consigna implements Serializable {

    private String pregunta;
    private String respuesta;
    private String opcion1;
    private String opcion2;
    private String opcion3;

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }

    public String getOpcion1() {
        return opcion1;
    }

    public void setOpcion1(String opcion1) {
        this.opcion1 = opcion1;
    }

    public String getOpcion2() {
        return opcion2;
    }

    public void setOpcion2(String opcion2) {
        this.opcion2 = opcion2;
    }

    public String getOpcion3() {
        return opcion3;
    }

    public void setOpcion3(String opcion3) {
        this.opcion3 = opcion3;
    }
}
