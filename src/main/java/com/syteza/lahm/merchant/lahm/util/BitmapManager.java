/*
 * Loads images from URLs into ImageViews through three tiers: a shared in-memory map of soft
 * references, files under BITMAP_CACHE on external storage, and an HTTP download run on a fixed
 * pool of five threads. Each load method first records the view's latest URL in imageViews. It
 * then shows a cached, disk or default bitmap at once, and otherwise queues a job. The job's
 * worker thread calls downloadBitmap and posts the result to a Handler created on the calling
 * thread. That handler applies the result only if the view still maps to the same URL, and saves
 * it to disk when storage is mounted. Variants set the background instead, keep a separate cut
 * cache with fixed-height scaling, or draw a reflection.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapManager {
    /**
     * Shared by all instances; values are soft references, so the VM may clear a bitmap under
     * memory pressure and getBitmapFromCache then returns null. Only downloadBitmap adds entries,
     * and every access synchronizes on this map.
     */
    private static HashMap<String, SoftReference<Bitmap>> cache;
    /**
     * Static, so download jobs from every instance share the same five worker threads created in
     * the static block.
     */
    private static ExecutorService pool;
    /**
     * Maps each view to the URL it last asked for; handlers compare against it so a view reused
     * for another URL (for example a list row) ignores a download that finishes late. Weak keys
     * let discarded views be collected.
     */
    private static Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());// 将要下载的图片
    /**
     * Strong references to bitmaps loaded through loadCutBitmap; created lazily there, and
     * recycled and dropped by clearCutCache.
     */
    private static HashMap<String, Bitmap> cutCache;
    /**
     * Placeholder shown while a download is pending; it stays null if the no-argument constructor
     * is used and setDefaultBmp is never called.
     */
    private Bitmap defaultBmp;

    static {
        cache = new HashMap<String, SoftReference<Bitmap>>();
        pool = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务
    }

    public BitmapManager() {

    }

    public BitmapManager(Bitmap def) {
        this.defaultBmp = def;
    }

    /**
     * 设置默认图片
     * 
     * @param bmp
     */
    public void setDefaultBmp(Bitmap bmp) {
        defaultBmp = bmp;
    }

    /**
     * Shows the picture as the view's image content at its original size, with this instance's
     * default placeholder.
     */
    public void loadBitmap(String url, ImageView imageView) {
        loadBitmap(url, imageView, defaultBmp, 0, 0);
    }

    /**
     * Routes to loadBitmapBack, so the picture becomes the view's background rather than its image
     * content.
     */
    public void loadBitmap(String url, ImageView imageView, boolean flag) {
        loadBitmapBack(url, imageView, defaultBmp, 0, 0);
    }

    /**
     * Same as the two-argument form, but with a caller-supplied placeholder instead of defaultBmp.
     */
    public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp) {
        loadBitmap(url, imageView, defaultBmp, 0, 0);
    }

    /**
     * 载入一张网络图
     * 
     * @param url
     * @param imageView
     */
    public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp,
            int width, int height) {
        // Record the URL before anything else so that a job still running for this view's previous
        // URL is discarded by its handler.
        imageViews.put(imageView, url);
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // With storage mounted, look for a file under BITMAP_CACHE named from the URL; a hit
            // is decoded and shown but is not put into the memory cache.
            String filename = FileUtils.getFileName(url);
            String filepath = Environment.getExternalStorageDirectory()
                    + AppConfig.BITMAP_CACHE + filename;
            File file = new File(filepath);
            if (file.exists()) {
                // 根据路径加载bitmap
                Bitmap bmp = ImageUtils.getBitmapByPath(filepath);
                imageView.setImageBitmap(bmp);
            }
            else {
                // No disk copy: show the placeholder now; the queued job replaces it when the
                // download finishes.
                imageView.setImageBitmap(defaultBmp);
                queueJob(url, imageView, width, height);
            }
        }
        else {
            // 在任务队列中添加一个下载的任务
            imageView.setImageBitmap(defaultBmp);
            // Without mounted storage there is no disk tier, so go straight to the network; the
            // job's handler then skips saving as well.
            queueJob(url, imageView, width, height);
        }
    }

    /**
     * Mirror of loadBitmap that wraps every result in a BitmapDrawable set as the background, and
     * queues queueJob2 so the download is applied the same way.
     */
    public void loadBitmapBack(String url, ImageView imageView,
            Bitmap defaultBmp, int width, int height) {
        imageViews.put(imageView, url);
        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap != null) {
            Drawable d = new BitmapDrawable(bitmap);
            imageView.setBackgroundDrawable(d);
        }
        else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String filename = FileUtils.getFileName(url);
            String filepath = Environment.getExternalStorageDirectory()
                    + AppConfig.BITMAP_CACHE + filename;
            File file = new File(filepath);
            if (file.exists()) {
                // 根据路径加载bitmap
                Bitmap bmp = ImageUtils.getBitmapByPath(filepath);
                Drawable d = new BitmapDrawable(bmp);
                imageView.setBackgroundDrawable(d);
            }
            else {
                Drawable d = new BitmapDrawable(defaultBmp);
                imageView.setBackgroundDrawable(d);
                queueJob2(url, imageView, width, height);
            }
        }
        else {
            // 在任务队列中添加一个下载的任务
            Drawable d = new BitmapDrawable(defaultBmp);
            imageView.setBackgroundDrawable(d);
            queueJob2(url, imageView, width, height);
        }
    }

    /**
     * 清除经过压缩过的图的缓存
     */
    public static void clearCutCache() {
        // Recycles every bitmap in the cut cache, then clears and nulls the map; loadCutBitmap
        // recreates it on next use, and a download finishing in between is shown but not cached
        // because its handler checks for null.
        if (cutCache != null) {

            Iterator<String> iter = cutCache.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Bitmap val = cutCache.get(key);

                if (val != null && !val.isRecycled()) {
                    val.recycle();
                }
            }
            Runtime.getRuntime().gc();
            cutCache.clear();
            cutCache = null;
        }

    }

    /**
     * 加载经过压缩的图
     * 
     * @param url
     * @param imageView
     * @param fullshow
     */
    public void loadCutBitmap(String url, ImageView imageView, boolean fullshow) {
        // Created lazily here because clearCutCache sets the map to null.
        if (cutCache == null) {
            cutCache = new HashMap<String, Bitmap>();
        }

        imageViews.put(imageView, url);
        // Only the cut cache is consulted on this path, not the soft-reference cache.
        Bitmap bitmap = cutCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // When fullshow is false the view's layout is resized to a fixed height through
            // scaleWH.
            if (!fullshow) {
                scaleWH(imageView, bitmap);
            }
        }
        else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String filename = FileUtils.getFileName(url);
            String filepath = Environment.getExternalStorageDirectory()
                    + AppConfig.BITMAP_CACHE + filename;
            File file = new File(filepath);
            if (file.exists()) {
                // 根据路径加载bitmap
                Bitmap bmp = ImageUtils.getBitmapByPath(filepath);
                imageView.setImageBitmap(bmp);
                if (!fullshow) {
                    scaleWH(imageView, bmp);
                }
                // Unlike loadBitmap, a disk hit is kept in the cut cache so the next call skips
                // decoding.
                cutCache.put(url, bmp);
            }
            else {
                imageView.setImageBitmap(defaultBmp);
                queueCutJob(url, imageView, fullshow);
            }
        }
        else {
            imageView.setImageBitmap(defaultBmp);
            queueCutJob(url, imageView, fullshow);
        }
    }

    /**
     * Downloads at original size (0, 0). Back on the handler's thread it shows the result,
     * rescales the view unless fullshow is set, and caches and saves the bitmap at quality 80 only
     * while cutCache exists.
     */
    public void queueCutJob(final String url, final ImageView imageView,
            final boolean fullshow) {
        // A Handler built without a Looper binds to the calling thread's Looper, so handleMessage
        // runs on the thread that queued the job, normally the UI thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                // Drop the result if the view has since been pointed at another URL or collected.
                if (tag != null && tag.equals(url)) {
                    if (msg.obj != null) {
                        imageView.setImageBitmap((Bitmap) msg.obj);
                        if (!fullshow) {
                            scaleWH(imageView, (Bitmap) msg.obj);
                        }
                        // A null map means clearCutCache ran after this job was queued; the bitmap
                        // is then displayed but neither cached nor saved.
                        if (cutCache != null) {
                            cutCache.put(url, (Bitmap) msg.obj);
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                try {
                                    String filename = FileUtils
                                            .getFileName(url);
                                    String filepath = Environment
                                            .getExternalStorageDirectory()
                                            + AppConfig.BITMAP_CACHE + filename;
                                    // 将文件保存到sd卡
                                    ImageUtils.saveImageToSD(filepath, (Bitmap) msg.obj, 80);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        };

        pool.execute(new Runnable() {
            public void run() {
                // downloadBitmap runs here on a pool thread and also stores the bitmap in the soft
                // cache; a null result sends nothing, so the placeholder stays.
                Message message = Message.obtain();
                message.obj = downloadBitmap(url, 0, 0);
                if (message.obj != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 根据屏幕密度来计算图的尺寸
     * 
     * @param imageview
     * @param bitmap
     */
    private void scaleWH(ImageView imageview, Bitmap bitmap) {
        if (bitmap != null) {
            float scale = imageview.getContext().getResources()
                    .getDisplayMetrics().density;
            // The existing params are modified in place, so the view must already have layout
            // params when this runs.
            ViewGroup.LayoutParams param = imageview.getLayoutParams();
            // Height becomes 170 dp in pixels and width keeps the bitmap's aspect ratio: at
            // density 2.0 a 400x200 bitmap gives height 340 and width 170*2*400/200 = 680.
            param.height = (int) (170 * scale);
            param.width = (int) (170 * scale * (double) bitmap.getWidth() / (double) bitmap
                    .getHeight());
            imageview.setLayoutParams(param);
        }
    }

    /**
     * Shows the picture with a reflection from createReflact; this path checks only disk and
     * network, neither memory cache.
     */
    public void load3DBitmap(String url, ImageView imageView) {
        imageViews.put(imageView, url);

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 如果有直接显示
            String filename = FileUtils.getFileName(url);
            String filepath = Environment.getExternalStorageDirectory()
                    + AppConfig.BITMAP_CACHE + filename;
            File file = new File(filepath);
            if (file.exists()) {
                // 根据路径加载bitmap
                Bitmap bmp = ImageUtils.getBitmapByPath(filepath);
                // setImageBitmap wraps the bitmap in a BitmapDrawable, which is what the cast on
                // the next line relies on to turn on anti-aliasing.
                imageView.setImageBitmap(createReflact(bmp));
                ((BitmapDrawable) imageView.getDrawable()).setAntiAlias(true);
            }
            else {
                imageView.setImageBitmap(defaultBmp);
                queue3DJob(url, imageView, 0, 0);
            }
        }
        else {
            imageView.setImageBitmap(defaultBmp);
            queue3DJob(url, imageView, 0, 0);
        }
    }

    /**
     * Same download pattern as queueJob; the handler shows the reflected bitmap but saves the
     * plain download at quality 100.
     */
    public void queue3DJob(final String url, final ImageView imageView,
            final int width, final int height) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(url)) {
                    if (msg.obj != null) {
                        Bitmap bitmap = (Bitmap) msg.obj;

                        imageView.setImageBitmap(createReflact(bitmap));
                        ((BitmapDrawable) imageView.getDrawable())
                                .setAntiAlias(true);
                        try {
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {

                                String filename = FileUtils.getFileName(url);
                                ImageUtils.saveImageToSD(
                                        Environment
                                                .getExternalStorageDirectory()
                                                + AppConfig.BITMAP_CACHE
                                                + filename, bitmap, 100);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        pool.execute(new Runnable() {
            public void run() {
                Message message = Message.obtain();
                message.obj = downloadBitmap(url, width, height);
                if (message.obj != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 创建倒影效果
     * 
     * @param bitmap
     * @return
     */
    private Bitmap createReflact(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        // 原始图片和倒影之间的间隙
        final int gap = 1;
        // 原始图片的宽度和高度
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        // 需要一个矩阵
        Matrix m = new Matrix();
        // Scaling y by -1 flips vertically; applied by createBitmap to rows h/2 to h, it yields
        // the bottom half upside down.
        m.preScale(1, -1);
        // 得到原始的倒影图片
        Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, h / 2, w, h / 2, m, false);

        // 创建一个新的位图，将原始图片和倒影图片放进去
        Bitmap bWithReflection = Bitmap.createBitmap(w, h + h / 5,
                Bitmap.Config.ARGB_8888);

        // Output is h + h/5 tall. With w=200 and h=100 the canvas is 200x120: the original fills
        // rows 0-99, a one-pixel line at row 100 uses a default (opaque black) paint, and the
        // 50-row flipped half starts at row 101, so only rows 101-119 of it fit.
        Canvas canvas = new Canvas(bWithReflection);
        canvas.drawBitmap(bitmap, 0, 0, null);// 原始图片

        Paint deafaultPaint = new Paint();
        canvas.drawRect(0, h, w, h + gap, deafaultPaint);// 给倒影图片留一段间隙

        canvas.drawBitmap(reflectionImage, 0, h + gap, null);

        // 画倒影图片
        Paint paint = new Paint();
        // 这里可以渐变
        LinearGradient sharder = new LinearGradient(0, bitmap.getHeight(), 0,
                bWithReflection.getHeight() + gap, 0x70FFFFFF, 0x00FFFFFF,
                Shader.TileMode.MIRROR);
        paint.setShader(sharder);
        // DST_IN keeps the pixels already drawn but multiplies their alpha by the gradient's, so
        // the reflection fades from alpha 0x70 at row h toward 0 at the bottom; the original above
        // row h lies outside the rectangle and is untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 画一个矩形
        canvas.drawRect(0, h, w, bWithReflection.getHeight() + gap, paint);
        return bWithReflection;
    }

    /**
     * Returns null both when the URL was never downloaded and when its soft reference has been
     * cleared.
     */
    public Bitmap getBitmapFromCache(String url) {
        Bitmap bitmap = null;
        synchronized (cache) {
            if (cache.containsKey(url)) {
                bitmap = cache.get(url).get();
            }
        }
        return bitmap;
    }

    /**
     * 执行加载任务
     * 
     * @param url
     * @param imageView
     */
    public void queueJob(final String url, final ImageView imageView,
            final int width, final int height) {
        // Runs on the thread that called queueJob; after the stale-URL check it shows the bitmap
        // and saves it at quality 100 when storage is mounted, and a failed save only prints a
        // stack trace.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(url)) {
                    if (msg.obj != null) {
                        imageView.setImageBitmap((Bitmap) msg.obj);
                        try {
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {

                                String filename = FileUtils.getFileName(url);
                                String filepath = Environment
                                        .getExternalStorageDirectory()
                                        + AppConfig.BITMAP_CACHE + filename;

                                // 将文件保存到sd卡
                                ImageUtils.saveImageToSD(filepath,
                                        (Bitmap) msg.obj, 100);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        // The download, including optional scaling to width x height, runs on a pool thread; only
        // a non-null bitmap is posted.
        pool.execute(new Runnable() {
            public void run() {
                Message message = Message.obtain();
                message.obj = downloadBitmap(url, width, height);
                if (message.obj != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 执行加载任务
     * 
     * @param url
     * @param imageView
     */
    public void queueJob2(final String url, final ImageView imageView,
            final int width, final int height) {
        // Same as queueJob, except that the result becomes the view's background drawable,
        // matching loadBitmapBack.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(url)) {
                    if (msg.obj != null) {
                        Drawable d = new BitmapDrawable((Bitmap) msg.obj);

                        imageView.setBackgroundDrawable(d);
                        try {
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {

                                String filename = FileUtils.getFileName(url);
                                String filepath = Environment
                                        .getExternalStorageDirectory()
                                        + AppConfig.BITMAP_CACHE + filename;

                                // 将文件保存到sd卡
                                ImageUtils.saveImageToSD(filepath,
                                        (Bitmap) msg.obj, 100);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        pool.execute(new Runnable() {
            public void run() {
                Message message = Message.obtain();
                message.obj = downloadBitmap(url, width, height);
                if (message.obj != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Scales only when both width and height are positive, so (120, 0) keeps the original size.
     * The cache entry is keyed by URL alone, so later getBitmapFromCache calls for that URL get
     * this copy whatever size they need.
     */
    public Bitmap downloadBitmap(String url, int width, int height) {
        Bitmap bitmap = getNetBitmap(url);
        if (bitmap != null) {
            if (width > 0 && height > 0) {
                bitmap = Bitmap
                        .createScaledBitmap(bitmap, width, height, true);
            }
            // Synchronized because several pool threads may store entries while the UI thread
            // reads.
            synchronized (cache) {
                cache.put(url, new SoftReference<Bitmap>(bitmap));
            }
        }

        return bitmap;
    }

    /**
     * 获取网络图片
     * 
     * @param urlStr
     * @return
     */
    private Bitmap getNetBitmap(String urlStr) {
        return getNetBitmap(urlStr, true);
    }

    /**
     * An OutOfMemoryError while decoding requests a GC and retries once with retry=false, so there
     * are at most two attempts; any other exception, or a stream BitmapFactory cannot decode,
     * yields null.
     */
    private Bitmap getNetBitmap(String urlStr, boolean retry) {
        URL url;
        Bitmap bitmap = null;

        try {
            url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8 * 1000);
            InputStream inSream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inSream);
            inSream.close();
            conn.disconnect();
        } catch (OutOfMemoryError e) {
            // 如果图片内存不够，回收内存后重试
            Runtime.getRuntime().gc();
            if (retry) {
                bitmap = getNetBitmap(urlStr, false);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

}
