/*
 * Drives MyService through Robolectric's sensor manager shadow. It checks that the torch toggles
 * once per shake and ignores repeats within a second and weak readings. It also checks that
 * everything is released on destroy.
 */
package torch.Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * Every reading keeps z at one gravity and stamps the event in whole seconds converted to
     * nanoseconds, matching the service's nanosecond gap.
     */
    void reading(float x, long seconds) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, SensorManager.GRAVITY_EARTH})
                .setTimestamp(seconds * 1000000000L).build());
    }

    @Test
    public void eachShakeTogglesTheTorch() {
        // The sensor must be added before setupService so that onCreate finds a default
        // accelerometer to register with.
        shadowOf(sensors).addSensor(accelerometer);
        MyService service = Robolectric.setupService(MyService.class);
        reading(30, 5);
        Camera camera = service.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // This has the same timestamp as the previous shake, so the gap check drops it and the
        // camera stays the same instance.
        reading(30, 5);
        assertSame(camera, service.camera);
        reading(30, 7);
        assertNull(service.camera);
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        // This is below the shake bar, so the torch stays off.
        reading(0.5f, 9);
        assertNull(service.camera);

        reading(30, 11);
        camera = service.camera;
        service.onDestroy();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shadowOf(sensors).hasListener(service));
    }
}
