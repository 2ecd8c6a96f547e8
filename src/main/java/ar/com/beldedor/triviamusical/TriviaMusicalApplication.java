/*
 * Application subclass whose onCreate only calls the base implementation, adding no startup work.
 */
package ar.com.beldedor.triviamusical;

import android.app.Application;

public class TriviaMusicalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
