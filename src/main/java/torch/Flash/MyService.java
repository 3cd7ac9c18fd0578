/*
 * Runs as a started service that listens to the accelerometer and turns the camera torch on or off
 * at each strong enough shake. onCreate registers the listener and onSensorChanged filters
 * readings and toggles. The camera field doubles as the on/off state: non-null means the torch is
 * lit. onDestroy unregisters the listener and releases any open camera.
 */
package torch.Flash;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

// Toggles the torch on each shake of the phone while it runs.
public class MyService extends Service implements SensorEventListener {
    // A shake is this many g; readings within SHAKE_GAP_NS of the last toggle are the same shake.
    static final float SHAKE_G = 2.5f;
    static final long SHAKE_GAP_NS = 1000000000L;
    SensorManager sensorManager;
    Camera camera;
    long lastShake;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float g = SHAKE_G * SensorManager.GRAVITY_EARTH;
        // Squared magnitudes are compared to avoid a square root. With gravity at 9.80665 the bar
        // is about 24.5 m/s², or about 601 squared. A reading of (30, 0, 9.8) gives about 996 and
        // counts, while (0.5, 0, 9.8) gives about 96 and is ignored.
        if (x * x + y * y + z * z < g * g || event.timestamp - lastShake < SHAKE_GAP_NS)
            return;
        lastShake = event.timestamp;
        if (camera == null) {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } else {
            torchOff();
        }
    }

    void torchOff() {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        camera.release();
        // Clearing the field makes the next shake open a fresh camera.
        camera = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        if (camera != null)
            torchOff();
        super.onDestroy();
    }
}
