/*
 * Loads an image URL into an ImageView through Glide, transforming the bitmap first into either
 * rounded corners or a circular crop.
 */
package com.bellavan.gsstaff.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GildeUtils {
    /**
     * 给ImageView加载圆角图片
     */
    public static void  loadRoundImage(Context context, String url, ImageView circle){

        // RoundedCorners takes its radius in pixels, here 10.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(circle);

    }


    /**
     * 给ImageView加载圆形图片
     */
    public static void  loadCircularImage(Context context,String url,ImageView circle){
        // CircleCrop centre-crops the image and masks it to a circle.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(circle);

    }


}
