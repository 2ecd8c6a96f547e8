/*
 * A DialogFragment whose onCreateDialog builds an AlertDialog on the host activity with a message
 * and yes/no buttons. The yes listener calls finish on whatever activity hosts the fragment. No
 * gets a null listener, which AlertDialog treats as dismiss only.
 */
package ar.com.beldedor.triviamusical;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether to leave the game. Confirming closes the question screen; cancelling only closes
 * the dialog.
 */
public class AvisoSalirDelJuego extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.salir_del_juego)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create();
    }
}
