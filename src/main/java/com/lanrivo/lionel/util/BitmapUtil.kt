/*
 * Bitmap helpers for Base64 encoding and decoding, resampling, scaling, mirroring, rotating,
 * clipping, saving to app storage and splitting pixel bytes into per-channel arrays. Most
 * transforms build a Matrix and pass it with the whole source area to Bitmap.createBitmap. The
 * helpers stand alone, except that bitmapToBase64 first downsizes through compressSampling.
 */
package com.lanrivo.lionel.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Base64
import android.util.Log
import com.lanrivo.lionel.OnlyGetAppContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

/**
 * Bitmap 转base64字符串
 * 先压缩再转换
 */
fun Bitmap.bitmapToBase64(): String {
    // Both sides shrink to 20% before encoding, so a 1000x800 bitmap becomes 200x160 and the
    // Base64 text is far shorter; quality 100 then keeps the downsized pixels as close as JPEG
    // allows.
    val sampledBitmap = compressSampling(0.2F)
    val baos = ByteArrayOutputStream()
    sampledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    baos.flush()
    baos.close()
    val bytes: ByteArray = baos.toByteArray()
    return Base64.encodeToString(bytes, Base64.DEFAULT)
}


fun base64ToBitmap(base64Data: String): Bitmap {
    // DEFAULT matches the flag used in bitmapToBase64, so its output can be fed straight back
    // here.
    val bytes: ByteArray = Base64.decode(base64Data, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size);
}

/**
 * 降低采样
 */
fun compressSampling(array: ByteArray, inSampleSize: Int): Bitmap {
    val options = BitmapFactory.Options()
    // The decoder keeps about one pixel in every inSampleSize per direction, so 4 turns 1600x1200
    // into roughly 400x300; values of 1 or less decode at full size.
    options.inSampleSize = inSampleSize
    return BitmapFactory.decodeByteArray(array, 0, array.size, options)

}

/**
 * 压缩采样
 */
fun Bitmap.compressSampling(scale: Float): Bitmap {
    val matrix = Matrix()
    matrix.setScale(scale, scale)
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
}

fun saveBitmapFile(bitmap: Bitmap, parent: String, fileName: String) {

    val context = OnlyGetAppContext.getContext()
    // The image goes into the app-specific external directory named header, and an existing file
    // with the same name is overwritten.
    val file =
        File(
            context.getExternalFilesDir("header"), "$fileName"
        )//将要保存图片的路径
    try {
        // use closes the stream even when compress or flush throws; any exception is only logged,
        // not rethrown.
        FileOutputStream(file).use { bos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
        }
        Log.d("ZZZ", "saveBitmapFile: --->保存成功")
    } catch (e: Exception) {
        Log.d("ZZZ", "saveBitmapFile: --->${e.message}")
        e.printStackTrace()
    }
}

/**
 * 剪切bitmap
 * 超出边界的地方剪切掉
 */
fun Bitmap.clipBitmap(targetRect: Rect): Bitmap {
    // Left and top are clamped into the bitmap, right and bottom capped at its size: on 100x100,
    // rect (-10, 20, 150, 90) gives x=0, y=20, w=100, h=70.
    val x = min(max(0, targetRect.left), width)
    val y = min(max(0, targetRect.top), height)

    val w = min(targetRect.right, width) - x
    val h = min(targetRect.bottom, height) - y
    // A rect wholly outside the bitmap, or empty after clamping, returns the receiver itself
    // instead of a new bitmap.
    if (w <= 0 || h <= 0) {
        return this
    }
    return Bitmap.createBitmap(this, x, y, w, h)
}

/**
 * 水平镜像的图片
 */
fun Bitmap.horizontalMirrorBitmap(): Bitmap {
    val width = this.width
    val height = this.height
    val matrix = Matrix()
    //x轴反转
    matrix.postScale(-1f, 1f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.horizontalMirrorAndRotateBitmap(rotate: Int): Bitmap {
    val width = this.width
    val height = this.height
    val matrix = Matrix()
    //x轴反转
    matrix.postScale(-1f, 1f)
    // Post-concatenation applies the mirror first and the rotation second; createBitmap sizes the
    // result to the transformed bounds, so 90 or 270 swaps width and height.
    matrix.postRotate(rotate * 1.0F)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * 放大缩小图片
 */
fun Bitmap.scaleToTargetSize(targetWidth: Int, targetHeight: Int): Bitmap {
    // The axes scale independently and may change the aspect ratio: 200x100 to 100x100 gives
    // factors 0.5 and 1.0.
    val scaleWidth = (targetWidth) * 1.0f / width
    val scaleHeight = (targetHeight) * 1.0f / height
    val matrix = Matrix()
    matrix.setScale(scaleWidth, scaleHeight)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * 按比例放大缩小 到目标宽
 */
fun Bitmap.scaleToTargetWidth(targetWidth: Int): Bitmap {
    // One factor on both axes keeps the aspect ratio: 400x300 to width 200 gives 0.5 and a 200x150
    // result.
    val scaleWidth = targetWidth * 1.0F / width
    val matrix = Matrix()
    matrix.setScale(scaleWidth, scaleWidth)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * 按每像素4字节拆分出前三个通道的数据
 */
fun Bitmap.rgbData(): List<ByteArray> {
    // byteCount covers every pixel; with 4 bytes per pixel, a 10x10 bitmap fills 400 bytes and
    // each channel array holds 100, while the fourth byte of each group is skipped.
    val bufferRgba = ByteBuffer.allocate(byteCount)
    copyPixelsToBuffer(bufferRgba)
    val rgbAllData = bufferRgba.array()
    val rByte = ByteArray(rgbAllData.size / 4)
    val gByte = ByteArray(rgbAllData.size / 4)
    val bByte = ByteArray(rgbAllData.size / 4)
    for (index in 0 until rgbAllData.size / 4) {
        rByte[index] = rgbAllData[index * 4]
        gByte[index] = rgbAllData[index * 4 + 1]
        bByte[index] = rgbAllData[index * 4 + 2]
    }
    return listOf(rByte, gByte, bByte)
}
