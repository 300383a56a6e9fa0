/*
 * Compresses an image file with Luban at THIRD_GEAR, then turns the compressed file into bytes
 * with ImageUtils.getimage, all on the io scheduler. Because observeOn is also io, subscribers
 * receive the bytes off the main thread and must switch threads before touching views.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import android.content.Context;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class CompressImageUtils {

    public static Observable<byte[]> compressImage(Context cx, File file) {
        return Luban.get(cx)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<File, byte[]>() {
                    @Override
                    public byte[] call(File file) {
                        return ImageUtils.getimage(file.getPath());
                    }
                });
    }
}
