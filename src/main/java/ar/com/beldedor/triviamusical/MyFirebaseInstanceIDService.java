/*
 * Registers the Firebase instance ID service, adding nothing beyond the base class.
 */
package ar.com.beldedor.triviamusical;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
