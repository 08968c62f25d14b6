// Stand-in for androidx.lifecycle's process-lifecycle start-up provider: Android creates it before
// Application.onCreate, and it hooks r (ProcessLifecycleOwner) to the app's activity callbacks.
// The manifest declares it: <provider android:name="androidx.lifecycle.ProcessLifecycleInitializer"
// android:authorities="ke.revision.kcpe.lifecycle-process" android:exported="false"/>
package androidx.lifecycle;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ProcessLifecycleInitializer extends ContentProvider {
    @Override
    public boolean onCreate() {
        r.k().attach((Application) getContext().getApplicationContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
