// Stand-in for the phone's camera (a device): under Robolectric, android.hardware.Camera has a back camera (id 0,
// sensor turned 90°) and taking a picture delivers a 1280×960 JPEG of a vehicle to the app's JPEG callback, where
// Robolectric's own camera shadow gives nothing. What the app then does with it (crop, stamp, save) is its own code.
package standin;

import android.hardware.Camera;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    /** How many pictures the camera has taken in this run. */
    public static int shots;

    @RealObject
    private Camera camera;

    /** The phone's one camera, at the back; set up by HostApplication. */
    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture(++shots), camera);
        }
    }

    /** A JPEG of a truck in a yard, numbered so that two shots differ. */
    private static byte[] picture(int number) {
        BufferedImage image = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(150, 190, 230));
        g.fillRect(0, 0, 1280, 600);
        g.setColor(new Color(110, 110, 100));
        g.fillRect(0, 600, 1280, 360);
        g.setColor(new Color(200, 30, 30));
        g.fillRect(300, 380, 520, 260);
        g.fillRect(820, 460, 180, 180);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(360, 600, 120, 120);
        g.fillOval(820, 600, 120, 120);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString("#" + number, 340, 450);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
