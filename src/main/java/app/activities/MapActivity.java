/*
 * Shows an offline map from a Mapsforge map file passed in the launching intent. onCreate builds a
 * tile cache, opens the file as a MapFile and adds a tile renderer layer with the default render
 * theme. It then applies the start zoom and centre the file supplies. If any step throws, an error
 * dialog tagged with TASK__EXIT_APP is shown; getMessenger hands that dialog fad7Messenger, whose
 * handler finishes the activity. onDestroy releases the map view and the graphic factory's
 * resource cache.
 */
package app.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import app.BuildConfig;
import app.R;

import haibison.android.fad7.ActivityWithFragments;
import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.fad7.MessengerProvider;
import haibison.android.fad7.utils.Views;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Param;

import java.io.File;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

public final class MapActivity extends BaseActivity {

    /**
     * Prefix for this activity's extra keys, so EXTRA_MAP_FILE does not clash with other extras.
     */
    public static final String UUID = "32863bc4-6dee-4b49-a44f-3cf08706c5ae";

    /**
     * Task id of the error dialog; getMessenger and the handler both switch on it to route that
     * dialog's messages to finish().
     */
    private static final int TASK__EXIT_APP = 99;

    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {

        @Override
        public void handleMessage(Fad7 sender, int taskId, Message msg) {
            super.handleMessage(sender, taskId, msg);

            switch (taskId) {
                case TASK__EXIT_APP:
                    finish();
                    break;
            }
        }
    });

    /**
     * Holds a File, which is Serializable; IntentBuilder.setMapFile writes it and onCreate reads
     * it back with getSerializableExtra.
     */
    @Param(dataTypes = File.class, type = Param.Type.INPUT, required = true)
    public static final String EXTRA_MAP_FILE = UUID + ".MAP_FILE";

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        assignIntentBuilder().setHomeAsUp();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__map);

        mapView = Views.findById(this, R.id.map);

        // Everything that touches the map file is inside this try, so any exception or error while
        // opening or rendering it ends in the error dialog rather than propagating out of
        // onCreate.
        try {
            mapView.setClickable(true);
            mapView.getMapScaleBar().setVisible(true);
            mapView.setBuiltInZoomControls(true);
            // The tile cache is sized from the view's tile size and overdraw factor, with a screen
            // ratio of 1.
            final TileCache tileCache = AndroidUtil.createTileCache(this, "mapcache",
                    mapView.getModel().displayModel.getTileSize(), 1f,
                    mapView.getModel().frameBufferModel.getOverdrawFactor());
            final MapDataStore mapDataStore = new MapFile(
                    (File) getIntent().getSerializableExtra(EXTRA_MAP_FILE));
            final TileRendererLayer tileRendererLayer = new TileRendererLayer(tileCache, mapDataStore,
                    mapView.getModel().mapViewPosition, AndroidGraphicFactory.INSTANCE);
            tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.DEFAULT);
            mapView.getLayerManager().getLayers().add(tileRendererLayer);

            // The map file may not define a start zoom or position. A null zoom falls back to
            // level 12, and a null position leaves the view's centre unchanged.
            final Byte startZoomLevel = mapDataStore.startZoomLevel();
            mapView.setZoomLevel(startZoomLevel != null ? startZoomLevel : 12);

            final LatLong startPosition = mapDataStore.startPosition();
            if (startPosition != null)
                mapView.setCenter(startPosition);

            Log.d(BuildConfig.TAG, MapActivity.class + "::onCreate() -> Start-zoom-level: " + startZoomLevel
                    + " start-position: " + startPosition);
        } catch (Throwable t) {
            Log.e(BuildConfig.TAG, t.getMessage(), t);
            // Because this dialog carries TASK__EXIT_APP, getMessenger returns fad7Messenger for
            // it, so messages from the dialog reach the handler that calls finish().
            new Fad7(TASK__EXIT_APP, this)
                    .setMessage(R.string.msg__error__apologies)
                    .setNegativeButton(R.string.close)
                    .setOnDismissListener(Message.obtain(null, -13))
                    .show(getSupportFragmentManager());
        }
    }//onCreate()

    @Override
    protected void onDestroy() {
        // mapView is assigned before the try in onCreate, so it is set here even when map setup
        // failed. The view's layers and caches are released first, then the shared graphic factory
        // cache, before the base class tears down.
        mapView.destroyAll();
        AndroidGraphicFactory.clearResourceMemoryCache();

        super.onDestroy();
    }

    @Override
    public Messenger getMessenger(Fad7 sender) {
        // Only the exit dialog gets this activity's own messenger; other dialogs use the base
        // class's.
        switch (sender.getTaskId()) {
            case TASK__EXIT_APP:
                return fad7Messenger;

            default:
                return super.getMessenger(sender);
        }
    }

    public static final class IntentBuilder extends ActivityWithFragments.IntentBuilder {

        public IntentBuilder(@NonNull Context context) {
            super(context, MapActivity.class);
        }

        /**
         * The unchecked cast returns the builder typed as the caller's subclass, so chained calls
         * keep subclass methods.
         */
        @SuppressWarnings("unchecked")
        public <T extends IntentBuilder> T setMapFile(@NonNull File value) {
            getIntent().putExtra(EXTRA_MAP_FILE, value);
            return (T) this;
        }
    }//class IntentBuilder

}
