/*
 * Firebase messaging service subclass that adds nothing; all message handling is inherited.
 */
package ar.com.beldedor.triviamusical;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
}
