/*
 * Image helpers. They turn a stored image path into a full URL with a style suffix, and open the
 * PictureSelector gallery for single or multiple picks. They also choose which file a picked
 * LocalMedia resolves to, and encode a file or bitmap as JPEG Base64. The W and HW constants are
 * the style values passed as the second argument of the URL builders. Picks come back to the
 * caller's onActivityResult under PictureConfig.CHOOSE_REQUEST, and getLocalMediaPath then picks
 * the final file from each result.
 */
package com.welnotix.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final String HTTP = "http";

    private static final String SUFFIX = ".jpg";

    /**
     * Style suffixes are appended verbatim after the .jpg extension by the URL builders.
     */
    public static final String W120 = "!120w";

    public static final String W180 = "!180w";

    public static final String W240 = "!240w";

    public static final String W360 = "!360w";

    public static final String W480 = "!480w";

    public static final String W640 = "!640w";

    public static final String W720 = "!720w";

    public static final String W1080 = "!1080w";

    public static final String HW44 = "!44hw";

    public static final String HW120 = "!120hw";

    public static final String HW180 = "!180hw";

    public static final String HW360 = "!360hw";

    public static final String HW72 = "!72hw";

    /**
     * 获取使用动态处理图片的URL路径
     *
     * @param path  动态处理路径
     * @param style 图片样式
     * @return 完整URL路径
     */
    public static String getImageUrl(String path, String style) {
        // An empty or null path yields "" rather than null.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Any path starting with "http", https included, counts as a full URL and is returned
        // without the style suffix.
        if (path.startsWith(HTTP)) {
            return path;
        }

        // Example: path "a/b" with W240 ends in "a/b.jpg!240w" after the base prefix.
        return "http://img.cdn.example/web/" + path + SUFFIX + style;
    }

    /**
     * 获取使用动态处理图片的URL路径
     *
     * @param path  动态处理路径
     * @param style 图片样式
     * @return 完整URL路径
     */
    public static String getBelriVelImageUrl(String path, String style) {
        // Returns the same result as getImageUrl for identical arguments.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        if (path.startsWith(HTTP)) {
            return path;
        }

        return "http://img.cdn.example/web/" + path + SUFFIX + style;
    }


    /**
     * 调用本地相册或者相机
     */
    public static void selectedPicture(Activity activity, int num, boolean isCrop) {
        selectedDefaultPicture(activity, num, isCrop);
    }

    /**
     * 调用本地相册或者相机
     */
    public static void selectedPicture(Fragment fragment, int num, boolean isCrop) {
        selectedDefaultPicture(fragment, num, isCrop);
    }

    /**
     * Takes Object so both overloads share one builder; null or any other type returns without
     * opening anything.
     */
    private static void selectedDefaultPicture(Object obj, int num, boolean isCrop) {
        if (obj == null) {
            return;
        }
        PictureSelector ps = null;
        if (obj instanceof Activity) {
            ps = PictureSelector.create((Activity) obj);
        } else if (obj instanceof Fragment) {
            ps = PictureSelector.create((Fragment) obj);
        }
        if (ps == null) {
            return;
        }
        // Opens an image-only gallery with the camera button. num caps the picks, and num == 1
        // switches to single mode. Cropping is square (1:1) and only when isCrop is true. Results
        // are compressed, and files under 100 KB are left as they are. The result goes to the
        // passed Activity or Fragment with request code PictureConfig.CHOOSE_REQUEST.
        ps.openGallery(PictureMimeType.ofImage())
                .maxSelectNum(num)
                .imageSpanCount(num == 1 ? 3 : 3)           // 一行显示张数
                .selectionMode(num == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(false)                        // 是否可预览图片
                .previewVideo(false)                        // 是否可预览视频
                .enablePreviewAudio(false)                  // 是否可播放音频
                .isCamera(true)                             // 是否显示拍照按钮
                .imageFormat(".png")                        // 拍照保存图片格式后缀
                .isZoomAnim(true)                           // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)                       // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(isCrop)                            // 单图是否裁剪
                .compress(true)                             // 是否压缩
                .glideOverride(200, 200)                          // glide 加载宽高，越小图片列表越流畅,但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)                    // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)                 // 是否显示uCrop工具栏，默认不显示
                .isGif(false)                            // 是否显示gif图片
                .freeStyleCropEnabled(false)                // 裁剪框是否可拖拽
                .circleDimmedLayer(false)                    // 是否圆形裁剪
                .showCropFrame(true)                        // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)                         // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)                      // 是否开启点击声音
                .selectionMedia(null)                       // 不传入已选图片
                .previewEggs(true)                          // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)                    // 裁剪压缩质量
                .minimumCompressSize(100)                   // 小于100kb的图片不压缩
                .synOrAsy(false)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);             //结果回调onActivityResult code
    }

    /**
     * 获取压缩后地址
     */
    public static String getLocalMediaPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        // The compressed path wins over the cropped one, which wins over the original; a media
        // that is both cut and compressed returns its compress path.
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else if (media.isCut()) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    /**
     * 文件转base64
     *
     * @param filePath 文件路径
     * @param quality  转base64质量
     * @return base64字符串
     */
    public static String filePath2Base64(String filePath, @IntRange(from = 0, to = 100) int quality) {
        // decodeFile returns null for a missing or undecodable file, which bitmap2Base64 turns
        // into a null result.
        return bitmap2Base64(BitmapFactory.decodeFile(filePath), quality);
    }

    /**
     * Quality is passed to JPEG compression and should be 0 to 100. A null or already recycled
     * bitmap yields null.
     */
    public static String bitmap2Base64(Bitmap bitmap, @IntRange(from = 0, to = 100) int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String base64 = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            // The bitmap is recycled after a successful encode, so callers must not draw it
            // afterwards; if encoding throws, it stays alive.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
}
