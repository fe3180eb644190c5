/*
 * Previews a captured JPEG and, when the save button is tapped, writes a captioned copy that the
 * hosting CameraActivity returns as its result. onViewCreated decodes the byte array from the
 * arguments in two passes, rotates it 90 degrees into photo, and gives a scaled crop to the
 * ZoomImageView. With storage permission, a tap writes photo as an IMG_ file through uriFromBitmap
 * and decodes that file back. It then draws the address, capture time and, in shoot mode 0, a
 * random number in red, and saves the result under a millisecond timestamp name. Without
 * permission, AppHelper requests it and StoragePermissionCallback handles the answer.
 */
package app.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import permissioncheck.PermissionChecker;
import logging.Logger2;
import permissionlist.PermissionNames;
import permission.AppHelper;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.CameraActivity;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.fragment.ImageParameters;
import com.elromex.tspcarsupervise.utils.ScreenUtils;
import com.elromex.tspcarsupervise.view.ZoomImageView;
import com.hjq.permissions.permission.base.IPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PhotoSaveFragment extends Fragment {
    /**
     * Rotated, downsampled photo decoded in onViewCreated; the save handler writes it, and
     * onDestroy recycles and clears it. The smaller preview shown in ZoomImageView is a separate
     * bitmap made from it.
     */
    public Bitmap photo;
    public static final String TAG = PhotoSaveFragment.class.getSimpleName();

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logger.debug("EditSavePhotoFragment   onDestroy");

        // photo is still null when the arguments had no image_info, hence the null check; clearing
        // it after recycle keeps later code from touching freed pixels.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle(); // 回收图片所占的内存
            photo = null;
        }
        System.gc(); // 提醒系统及时回收
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_edit_save_photo, container, false);
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Setup any handles to view objects here
        super.onViewCreated(view, savedInstanceState);
        int rotation = getArguments().getInt("rotation");
        byte[] bitmapByteArray = getArguments().getByteArray("bitmap_byte_array");
        ImageParameters params = getArguments().getParcelable("image_info");
        // Without image_info nothing is decoded and the save button gets no listener, so the
        // layout stays empty and photo stays null.
        if (params == null) {
            return;
        }
        ZoomImageView photoView = view.findViewById(R.id.photo);
        // Create bitmap and scale to fit the screen
        // Get Screen Dimensions
        Display currentDisplay = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Screen size in pixels from the default display is the target area that the sample size
        // is chosen against.
        Point pointSize = new Point();
        currentDisplay.getSize(pointSize);
        int imageWidth = pointSize.x;
        int imageHeight = pointSize.y;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode reads only the JPEG header: outWidth and
        // outHeight are filled in and no pixels are allocated.
        bitmapOptions.inJustDecodeBounds = true; // Just get image size
        bitmapOptions.inMutable = true;
        bitmapOptions.inBitmap = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length, bitmapOptions);

        int photoHeight = bitmapOptions.outHeight;
        int photoWidth = bitmapOptions.outWidth;

        // Determine how much to scale down the image
        long maxNumOfPixels = imageWidth * imageHeight;
        int minSideLength = Math.min(imageHeight, imageWidth);
        int lowerBound = maxNumOfPixels < 0 ? 1
                : (int) Math.ceil(Math.sqrt((double) photoWidth * photoHeight / maxNumOfPixels));
        int upperBound = minSideLength < 0 ? 128
                : (int) Math.min(Math.floor((double) photoWidth / minSideLength), Math.floor((double) photoHeight / minSideLength));
        int initialSize;
        // The upper bound wins unless it is below the lower one; in the example 2 < 3, so
        // initialSize is 3. The negative checks come into play only for negative screen values.
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if (maxNumOfPixels < 0 && minSideLength < 0) {
            initialSize = 1;
        } else if (minSideLength < 0) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }
        // 8 以内取 2 的幂，超过 8 取 8 的倍数
        int scaleFactor;
        // Rounds up to a power of two up to 8 and to a multiple of 8 above it: 3 becomes 4, 5
        // becomes 8, 9 becomes 16, 20 becomes 24.
        if (initialSize <= 8) {
            scaleFactor = 1;
            while (scaleFactor < initialSize) {
                scaleFactor <<= 1;
            }
        } else {
            scaleFactor = (initialSize + 7) / 8 * 8;
        }
        bitmapOptions.inSampleSize = scaleFactor;
        bitmapOptions.inScaled = true;
        // With inScaled, the decoder scales the sampled image by inTargetDensity/inDensity, here
        // scaleFactor*screenWidth/outWidth, so the decoded width lands on the screen width: 4000/4
        // = 1000 times 4320/4000 gives 1080, and the height 750 becomes 810.
        int scaledDensity = scaleFactor * imageWidth;
        bitmapOptions.inDensity = bitmapOptions.outWidth;
        bitmapOptions.inTargetDensity = scaledDensity;

        bitmapOptions.inJustDecodeBounds = false; // Decode the image file into a Bitmap sized to fill the view
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;

        Bitmap temp = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length, bitmapOptions);
        photo = temp;
        Matrix mat = new Matrix();
        // Rotating 90 degrees swaps the sides, so the 1080x810 example becomes 810x1080;
        // createBitmap returns a new bitmap here, which is why temp can be recycled right after.
        mat.postRotate(90);
        photo = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), mat, false);
        temp.recycle();
        // The "height" and "wight" arguments set the crop origin: x and y below are 60 percent of
        // them.
        int imgHeight = getArguments().getInt("height");
        int imgWidth = getArguments().getInt("wight");
        int w = imgWidth;
        int h = imgHeight;

        int w1 = photo.getWidth();
        int h1 = photo.getHeight();
        // Crop size is photo's size minus a quarter of the ScreenUtils screen width and height;
        // for 810x1080 on a 1080x2340 screen that is 540x495.
        float width = w1 - ScreenUtils.getScreenWidth() * 25 / 100;
        float height = h1 - ScreenUtils.getScreenHeight() * 25 / 100;
        float scale = (float) ScreenUtils.getScreenWidth() / w1;
        float scale1 = (float) ScreenUtils.getScreenHeight() / h1;
        Matrix matrix = new Matrix();
        int x = w * 60 / 100;
        int y = h * 60 / 100;
        // The larger ratio is applied so the crop is scaled to cover the ScreenUtils screen size
        // in both directions; for 810x1080 on 1080x2340 that is 2340/1080≈2.17 rather than
        // 1080/810≈1.33.
        if (scale < scale1) {
            matrix.postScale(scale1, scale1);
        } else {
            matrix.postScale(scale, scale);
        }
        // Bitmap.createBitmap throws IllegalArgumentException unless width and height are positive
        // and x + width and y + height fit inside photo, so the height and wight arguments must
        // keep within those limits.
        photoView.setImageBitmapPhoto(Bitmap.createBitmap(photo, x, y, (int) width, (int) height, matrix, true), true);
        View savePhoto = view.findViewById(R.id.save_photo);
        savePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<IPermission> mPermissionList = new ArrayList<>();
                mPermissionList.add(PermissionNames.storagePermission());
                // The save path runs only with storage permission; otherwise the else branch
                // requests it, and the current tap saves nothing.
                if (PermissionChecker.hasPermissions(requireContext(), mPermissionList)) {
                    if (getView() != null) {

                        Bitmap bitmap = photo;
                        Uri uri = null;
                        Context context = getActivity();
                        String savePath = ((CameraActivity) getActivity()).savePath;
                        File path = new File(savePath);
                        // The uncaptioned photo is first written as an IMG_ file, creating the
                        // save folder if needed. If mkdirs or the write fails, uri stays null and
                        // the tap ends with nothing saved.
                        if (path.exists()) {
                            uri = uriFromBitmap(bitmap, path, context);
                        } else {
                            if (path.mkdirs()) {
                                uri = uriFromBitmap(bitmap, path, context);
                            }
                        }
                        if (uri == null) {
                            return;
                        }
                        // The captioned copy is drawn from this re-decoded IMG_ file, not from
                        // photo; uri.getPath() yields the file path because uriFromBitmap builds
                        // the URI with Uri.fromFile.
                        Bitmap photoBitmap = BitmapFactory.decodeFile(uri.getPath());
                        StringBuilder stringBuilderPath = new StringBuilder();
                        stringBuilderPath.append(((CameraActivity) getActivity()).savePath).append("/");

                        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                        // The name is year, month, day, hour, minute, second and millisecond with
                        // no separators. Each field below 10 gets one leading zero, so month 3
                        // becomes "03" and millisecond 7 becomes "07", while 512 ms stays "512",
                        // giving 16 or 17 digits.
                        StringBuilder stringBuilder = new StringBuilder();
                        int year = ca.get(Calendar.YEAR); //获取年份
                        stringBuilder.append(year);
                        int month = ca.get(Calendar.MONTH) + 1;//获取月份
                        if(month < 10){
                            stringBuilder.append("0").append(month);
                        }else {
                            stringBuilder.append(month);
                        }
                        int day = ca.get(Calendar.DATE);//获取日
                        if(day < 10){
                            stringBuilder.append("0").append(day);
                        }else {
                            stringBuilder.append(day);
                        }
                        int hour = ca.get(Calendar.HOUR_OF_DAY);//小时
                        if(hour < 10){
                            stringBuilder.append("0").append(hour);
                        }else {
                            stringBuilder.append(hour);
                        }
                        int minute = ca.get(Calendar.MINUTE);//分
                        if(minute < 10){
                            stringBuilder.append("0").append(minute);
                        }else {
                            stringBuilder.append(minute);
                        }
                        int second = ca.get(Calendar.SECOND);//秒
                        if(second < 10){
                            stringBuilder.append("0").append(second);
                        }else {
                            stringBuilder.append(second);
                        }
                        int mm = ca.get(Calendar.MILLISECOND);//毫秒
                        if(mm < 10){
                            stringBuilder.append("0").append(mm);
                        }else {
                            stringBuilder.append(mm);
                        }
                        File f = new File(stringBuilderPath.toString() + stringBuilder.toString() + ".jpg");
                        // On a clash, the suffixes (1), (2) and so on are tried before .jpg until
                        // a free name turns up; nl marks where the base name ends, so each failed
                        // suffix is cut off before the next try.
                        if (f.exists()) {
                            int nl = stringBuilder.length();
                            // name collision needs to be dealt with
                            int i = 1;
                            while (i < Integer.MAX_VALUE) {
                                stringBuilder.append('(');
                                stringBuilder.append(i);
                                stringBuilder.append(')');
                                stringBuilder.append(".jpg");
                                f = new File(stringBuilderPath.toString() + stringBuilder.toString());
                                if (!f.exists()) {
                                    break;
                                }
                                stringBuilder.delete(nl, stringBuilder.length());
                                i++;
                            }
                        } else {
                            stringBuilder.append(".jpg");
                        }

                        stringBuilderPath.append(stringBuilder.toString());
                        String mFilePath = stringBuilderPath.toString();
                        // The caption time comes from a fresh clock reading, separate from the
                        // Calendar used for the file name, so the two can fall in different
                        // seconds.
                        long t = System.currentTimeMillis();//获取当前时间的毫秒数
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//规定时间显示格式
                        Date date = new Date(t); //将毫秒数转化为date类型
                        String time = format.format(date);//将date类型转化为规定格式的字符串。
                        StringBuffer sb = new StringBuffer();
                        sb.append("拍照时间: ").append(time);
                        // Shoot mode 0 also stores the caption time in the database row for pkId
                        // and adds a third caption line with the activity's random number.
                        if (0 == ((CameraActivity) getActivity()).shootMode) {
                            Database.getDatabase().updateShotTimeByPkId(((CameraActivity) getActivity()).pkId, time);
                            Logger2.logger.info("ShotTime ==== " + time);
                            int showNum = ((CameraActivity) getActivity()).randomNumber;
                            File myCaptureFile = new File(mFilePath);
                            try (FileOutputStream out = new FileOutputStream(myCaptureFile)) {
                                // A mutable ARGB_8888 bitmap the size of the decoded file receives
                                // the photo first and then the red, 20-pixel caption text.
                                Bitmap largeBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(largeBitmap);
                                TextPaint paint = new TextPaint();
                                paint.setAntiAlias(true);//去锯齿
                                paint.setDither(true);
                                paint.setFilterBitmap(true);
                                paint.setColor(Color.RED);
                                paint.setTextSize(20);
                                canvas.drawBitmap(photoBitmap, 0, 0, paint); //将原始图片画进去
                                StringBuffer sb1 = new StringBuffer();
                                sb1.append("随机数：").append(showNum);
                                String address = ((CameraActivity) getActivity()).photoAddress;
                                Logger2.logger.debug("address" + address);
                                // The address wraps at the image width minus 20, matching the
                                // 10-pixel shift from translate. The time baseline sits 20 pixels
                                // below the address block and the number 60 below it, so a
                                // 50-pixel block puts them at y 70 and 110 in translated
                                // coordinates.
                                StaticLayout mTextLayout = new StaticLayout(address, paint,
                                        largeBitmap.getWidth() - 20, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                                canvas.translate(10, 20);
                                mTextLayout.draw(canvas); //第一行字符串
                                canvas.drawText(sb.toString(), 0, mTextLayout.getHeight() + 20, paint);//第二行字符串
                                canvas.drawText(sb1.toString(), 0, mTextLayout.getHeight() + 60, paint);//第三行字符串
                                // The captioned image is written as JPEG at quality 90 to the
                                // timestamp file opened above.
                                largeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);//压缩处理
                                out.close();
                                largeBitmap.recycle(); //释放内存
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                        } else {
                            // Same drawing as mode 0, without the database update and the
                            // random-number line.
                            String address = ((CameraActivity) getActivity()).photoAddress;
                            File myCaptureFile = new File(mFilePath);
                            try (FileOutputStream out = new FileOutputStream(myCaptureFile)) {
                                Bitmap largeBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(largeBitmap);
                                TextPaint paint = new TextPaint();
                                paint.setAntiAlias(true);//去锯齿
                                paint.setDither(true);
                                paint.setFilterBitmap(true);
                                paint.setColor(Color.RED);
                                paint.setTextSize(20);
                                canvas.drawBitmap(photoBitmap, 0, 0, paint); //将原始图片画进去
                                Logger2.logger.debug("address" + address);
                                StaticLayout mTextLayout = new StaticLayout(address, paint,
                                        largeBitmap.getWidth() - 20, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                                canvas.translate(10, 20);
                                mTextLayout.draw(canvas); //第一行字符串
                                canvas.drawText(sb.toString(), 0, mTextLayout.getHeight() + 20, paint);//第二行字符串
                                largeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);//压缩处理
                                out.close();
                                largeBitmap.recycle(); //释放内存
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Only the decoded file copy is freed here; photo stays alive until
                        // onDestroy.
                        if (!photoBitmap.isRecycled()) {
                            photoBitmap.recycle(); // 回收图片所占的内存
                        }


                        // The media scanner is told about the captioned file, and uri now points
                        // to it instead of the IMG_ file, so it is also the URI handed back to the
                        // caller.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        uri = Uri.fromFile(new File(mFilePath));
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);

                        CameraActivity activity2 = (CameraActivity) getActivity();
                        Objects.requireNonNull(activity2);
                        Intent result = new Intent();
                        result.setData(uri);
                        Logger2.logger.debug("uri = " + uri.getPath());
                        // Result code -1 is Activity.RESULT_OK; when the activity is embedded in a
                        // parent, the parent gets the result, and then the activity finishes.
                        if (activity2.getParent() == null) {
                            activity2.setResult(-1, result);
                        } else {
                            activity2.getParent().setResult(-1, result);
                        }
                        activity2.finish();
                    }
                } else {
                    // Removing before adding leaves the storage permission in the helper's list
                    // once, even if it was already there; StoragePermissionCallback receives the
                    // outcome.
                    AppHelper helper = new AppHelper(PhotoSaveFragment.this);
                    IPermission storagePermission = PermissionNames.storagePermission();
                    //把权限加进去前 先移除
                    helper.permissions.remove(storagePermission);
                    helper.permissions.add(storagePermission);
                    helper.request(new StoragePermissionCallback(PhotoSaveFragment.this));
                }
            }
        });
    }

    // 将图片保存到目录中并通知媒体库扫描
    private Uri uriFromBitmap(Bitmap bitmap, File path, Context context) {
        // The timestamp has one-second resolution, so two saves within the same second overwrite
        // the same IMG_ file. On IOException null is returned.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photoFile = new File(path.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The bitmap is compressed at quality 100 into memory first, then written to the file
            // in one call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            try (FileOutputStream out = new FileOutputStream(photoFile)) {
                out.write(bytes.toByteArray());
                out.close();
            }
            bytes.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // After a successful write the file is announced to the media scanner, and its file URI
        // goes back to the click handler.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(photoFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return uri;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
