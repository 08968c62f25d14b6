package ke.revision.kcpe.base.di;

import ke.revision.kcpe.Primary;

/** The app-wide component; it holds the application until it is destroyed. */
public class AppComponent {
    private Primary application;

    public AppComponent(Primary application) {
        this.application = application;
    }

    /**
     * After this the component holds no application.
     */
    public void destroy() {
        application = null;
    }
}
