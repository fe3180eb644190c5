package app.device;

import android.app.Activity;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.gson.internal.ObjectConstructor;
import com.google.zxing.NotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers plus no-op interface implementations; instances carry no state of their own.
 */
public class CommonUtils implements com.bumptech.glide.manager.h, ObjectConstructor, callbacks.ActivityCallbacks {
    /**
     * Must be assigned before getTopActivity or the finish methods run, or they throw
     * NullPointerException.
     */
    public static Stack activityStack;
    /**
     * Filled lazily by getInstance; it is a separate object from INSTANCE and secondaryInstance.
     */
    public static CommonUtils instance;
    public static final CommonUtils INSTANCE = new CommonUtils();
    public static CommonUtils secondaryInstance = new CommonUtils();
    public static String uploadTaskUrl = "https://portal.example:8081/task/uploadTask.do";
    public static String uploadTTaskUrl = "https://portal.example:8081/task/uploadTTask.do";
    public static String uploadApplyUrl = "https://portal.example:8081/apply/uploadApply.do";
    public static String onceAgainUploadTaskUrl = "https://portal.example:8081/Crm/onceAgain/uploadTask.do";
    public static String sisServerUrl = "https://203.0.113.10:9081/sisserver?highLight=false&config=SPAS&ver=2.0&resType=xml&enc=utf-8&a_k=YOUR_API_KEY&ctx=1963623&a_nocache=115206361104";
    public static String appStoreUrl = "https://store.example/appstore/jkc/index.html";

    public CommonUtils(){}

    public CommonUtils(int first, int second, int third) {}

    @Override
    public int onDelayChanged(long delay) {
        return 0;
    }

    @Override
    public Object construct() {
        // Each call returns a fresh, empty ArrayDeque.
        return new ArrayDeque();
    }

    @Override
    public int readData(media.PlaybackSource source, DecoderInputBuffer decoderInputBuffer, int flags) {
        decoderInputBuffer.a = 4;
        return -4;
    }

    /**
     * Returns null for null, empty or unreadable input; the exception is only printed.
     */
    public static Object deserialize(byte[] data) {
        Object result = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = objectInputStream.readObject();
            byteArrayInputStream.close();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans backwards from the last index down to from + 1, removing matches, so removals never
     * shift indexes still to visit. It then removes indexes from - 1 down to to. Index from is
     * neither tested nor removed. Example: size 6, from 2, to 0 tests 5, 4 and 3, then removes 1
     * and 0.
     */
    public static void removeIf(List list, function.Predicate2 predicate, int to, int from) {
        int size = list.size();
        while (true) {
            size--;
            if (size <= from) {
                break;
            } else if (predicate.apply(list.get(size))) {
                list.remove(size);
            }
        }
        for (int index = from - 1; index >= to; index--) {
            list.remove(index);
        }
    }

    // Maps the centre of every target cell through the transform and samples the source image there.
    public barcode.BitMatrix sampleGrid(barcode.BitMatrix image, int width, int height, barcode.PerspectiveTransform transform) throws NotFoundException {
        // Also rejects a zero-size target before anything is allocated.
        if (width <= 0 || height <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        barcode.BitMatrix bits = new barcode.BitMatrix(width, height);
        // Points are packed as x,y pairs, so a row of width cells needs width * 2 floats.
        int pointCount = width * 2;
        float[] points = new float[pointCount];
        for (int y = 0; y < height; y++) {
            float rowCenter = y + 0.5F;
            for (int x = 0; x < pointCount; x += 2) {
                // x / 2 is integer division, which gives the cell column; + 0.5 samples the cell
                // centre. For example, x = 6 gives 3.5.
                points[x] = x / 2 + 0.5F;
                points[x + 1] = rowCenter;
            }
            Objects.requireNonNull(transform);
            float a11 = transform.a11;
            float a12 = transform.a12;
            float a13 = transform.a13;
            float a21 = transform.a21;
            float a22 = transform.a22;
            float a23 = transform.a23;
            float a31 = transform.a31;
            float a32 = transform.a32;
            float a33 = transform.a33;
            for (int offset = 0; offset < pointCount; offset += 2) {
                float srcX = points[offset];
                int yIndex = offset + 1;
                float srcY = points[yIndex];
                // Projective mapping: both coordinates share this divisor.
                float denominator = a23 * srcY + a13 * srcX + a33;
                points[offset] = (a21 * srcY + a11 * srcX + a31) / denominator;
                points[yIndex] = (srcY * a22 + srcX * a12 + a32) / denominator;
            }
            int imageWidth = image.width;
            int imageHeight = image.height;
            // Nudge points lying just outside the image back onto its border, from the start of the row
            boolean nudged = true;
            // (int) truncates toward zero. So -0.7 becomes 0 and passes, -1.5 becomes -1 and is
            // clamped to 0, and -2.3 becomes -2 and throws. The loop stops at the first point
            // whose x and y both needed no clamping.
            for (int offset = 0; offset < pointCount && nudged; offset += 2) {
                int pointX = (int) points[offset];
                int yIndex = offset + 1;
                int pointY = (int) points[yIndex];
                if (pointX < -1 || pointX > imageWidth || pointY < -1 || pointY > imageHeight) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (pointX == -1) {
                    points[offset] = 0.0F;
                    nudged = true;
                } else if (pointX != imageWidth) {
                    nudged = false;
                } else {
                    points[offset] = imageWidth - 1;
                    nudged = true;
                }
                if (pointY == -1) {
                    points[yIndex] = 0.0F;
                } else {
                    if (pointY != imageHeight) {
                        continue;
                    }
                    points[yIndex] = imageHeight - 1;
                }
                nudged = true;
            }
            // ... and from the end of the row
            nudged = true;
            // Same pass from the row's last point backwards; points in the middle are left to the
            // bounds check below.
            for (int offset = pointCount - 2; offset >= 0 && nudged; offset -= 2) {
                int pointX = (int) points[offset];
                int yIndex = offset + 1;
                int pointY = (int) points[yIndex];
                if (pointX < -1 || pointX > imageWidth || pointY < -1 || pointY > imageHeight) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (pointX == -1) {
                    points[offset] = 0.0F;
                    nudged = true;
                } else if (pointX != imageWidth) {
                    nudged = false;
                } else {
                    points[offset] = imageWidth - 1;
                    nudged = true;
                }
                if (pointY == -1) {
                    points[yIndex] = 0.0F;
                } else {
                    if (pointY != imageHeight) {
                        continue;
                    }
                    points[yIndex] = imageHeight - 1;
                }
                nudged = true;
            }
            for (int offset = 0; offset < pointCount; offset += 2) {
                // A middle point still outside the image surfaces here as NotFoundException.
                // offset / 2 recovers the cell column.
                try {
                    if (image.get((int) points[offset], (int) points[offset + 1])) {
                        bits.set(offset / 2, y);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
        }
        return bits;
    }

    /**
     * Returns null when value, or anything it references, cannot be serialized; the exception is
     * only printed.
     */
    public static byte[] serialize(Object value) {
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            objectOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * The key is checked first, so an entry with both null reports the null key.
     */
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            String valueText = String.valueOf(value);
            throw new NullPointerException(new StringBuilder(valueText.length() + 24).append("null key in entry: null=").append(valueText).toString());
        }
        if (value == null) {
            String keyText = String.valueOf(key);
            throw new NullPointerException(androidx.appcompat.widget.a_2.b(keyText.length() + 26, "null value in entry: ", keyText, "=null"));
        }
    }

    /**
     * Collections convert directly; any other iterable is copied into a list, consuming its
     * iterator once.
     */
    public static Object[] toObjectArray(Iterable iterable) {
        return (iterable instanceof Collection ? (Collection) iterable : Lists.newArrayList(iterable.iterator())).toArray();
    }

    public static Object[] toTypedArray(Iterable iterable, Object[] target) {
        return (iterable instanceof Collection ? (Collection) iterable : Lists.newArrayList(iterable.iterator())).toArray(target);
    }

    /**
     * Returns the value so the check can be used inline; zero is accepted.
     */
    public static int checkNonNegative(int value, String name) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(new StringBuilder(name.length() + 40).append(name).append(" cannot be negative but was: ").append(value).toString());
    }

    // HKDF: extracts a pseudorandom key from the input key material, then expands it to the requested size.
    public static byte[] hkdf(String macAlgorithm, byte[] inputKey, byte[] salt, byte[] info, int size) throws GeneralSecurityException {
        Mac mac = crypto.EngineFactory.MAC.getInstance(macAlgorithm);
        // The block counter is a single byte, so at most 255 blocks. With HmacSHA256 that allows
        // 255 * 32 = 8160 bytes.
        if (size > mac.getMacLength() * 255) {
            throw new GeneralSecurityException("size too large");
        }
        // A null or empty salt is replaced by a zero-filled key of the MAC's output length.
        if (salt == null || salt.length == 0) {
            mac.init(new SecretKeySpec(new byte[mac.getMacLength()], macAlgorithm));
        } else {
            mac.init(new SecretKeySpec(salt, macAlgorithm));
        }
        byte[] pseudoRandomKey = mac.doFinal(inputKey);
        byte[] output = new byte[size];
        // The extracted key keys every expand block.
        mac.init(new SecretKeySpec(pseudoRandomKey, macAlgorithm));
        // Each block is MAC(previous block || info || counter), starting from an empty block and
        // counter 1.
        byte[] block = new byte[0];
        int counter = 1;
        int written = 0;
        while (true) {
            mac.update(block);
            mac.update(info);
            mac.update((byte) counter);
            block = mac.doFinal();
            // The last block is truncated. For 40 bytes with a 32-byte MAC, block 1 fills bytes 0
            // to 31 and 8 bytes of block 2 finish the output. Size 0 returns an empty array.
            if (block.length + written < size) {
                System.arraycopy(block, 0, output, written, block.length);
                written += block.length;
                counter++;
            } else {
                System.arraycopy(block, 0, output, written, size - written);
                return output;
            }
        }
    }

    public static CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    public static Object firstOrDefault(Iterable iterable, Object defaultValue) {
        return Iterators.d(iterable.iterator(), null);
    }

    public static void hideKeyboard(Activity activity) {
        // getSystemService can return null, so the manager is checked before use.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static boolean isMediaContentUri(Uri uri) {
        // Only content URIs whose authority is exactly "media" match; a null uri returns false.
        if (uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
            return true;
        }
        return false;
    }

    public static boolean isValidSize(int width, int height) {
        // Integer.MIN_VALUE in either dimension is rejected; otherwise width must be at most 512
        // and height at most 384.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    public static void logError(Throwable throwable) {
        throwable.printStackTrace();
        logging.Logger2.log(throwable);
    }

    @Override
    public void a(Activity activity) {
    }

    @Override
    public void onActivityDetached() {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public Activity getTopActivity() {
        // The last element is the top; an empty stack throws NoSuchElementException.
        return (Activity) activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        // An activity that is already finishing stays in the stack; only live ones are removed and
        // finished.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activityStack.remove(activity);
        activity.finish();
    }

    public void finishActivityOfClass(Class cls) {
        // Only the first activity of exactly this class is finished, and subclasses don't match.
        // Returning right after the removal keeps the iterator from touching the modified stack.
        Iterator it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                return;
            }
        }
    }
}
