/*
 * Keeps the decoded picture in a static field rather than setting the device wallpaper.
 */
package com.solderex.kit.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Stand-in for the device's wallpaper service under Robolectric, whose own WallpaperManager shadow
 * fails on SDK 35. setResource decodes the picture and keeps it as the current wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    public static Bitmap wallpaper;

    @Implementation
    protected void setResource(int resid) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resid);
        if (bitmap == null) {
            throw new IOException("not an image: " + resid);
        }
        wallpaper = bitmap;
    }
}
